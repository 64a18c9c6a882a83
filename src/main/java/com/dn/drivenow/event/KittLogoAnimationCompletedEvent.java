package com.dn.drivenow.event;

/**
 * Event to denote the completion of the KITT logo animation.
 */
public final class KittLogoAnimationCompletedEvent {
}
