package com.dn.drivenow.event;

/**
 * Event requesting the app to close.
 */
public final class AppDoCloseEvent {
}
