/*
 * Marker interface with no methods, giving event classes a shared type.
 */
package com.dn.drivenow.event;

public interface ToggleMigrationFlyoutBaseEvent {
}
