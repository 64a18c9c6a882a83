package com.dn.drivenow.event;

/**
 * Event to denote that we should stop geofence.
 */
public class GeofenceDoStopEvent {
}
