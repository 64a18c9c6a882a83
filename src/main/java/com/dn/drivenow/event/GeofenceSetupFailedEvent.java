package com.dn.drivenow.event;

/**
 * Event to denote a failed setup of a geofence.
 */
public final class GeofenceSetupFailedEvent {
}
