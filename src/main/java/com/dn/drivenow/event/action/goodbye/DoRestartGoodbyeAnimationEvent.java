package com.dn.drivenow.event.action.goodbye;

/**
 * Signals the {@link com.dn.drivenow.widget.GoodbyeView} to restart all it's
 * child views animation to looping state.
 */
public final class DoRestartGoodbyeAnimationEvent {
}
