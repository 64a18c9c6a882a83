package com.dn.drivenow.event.action.goodbye;

/**
 * Represent the {@link com.dn.drivenow.widget.GoodbyeView} custom view, that a specific animation
 * has finished and another is able to run. Important for example to prevent the spring
 * animation (hint animation) to run while another picture is still in motion.
 */
public final class GoodbyeFlyoutImageAnimationFinishedEvent {
}
