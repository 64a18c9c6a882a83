package com.dn.drivenow.event;

/**
 * Event for indicating that we should clear the city list on expiration
 */
public final class CityListClearOnExpiredEvent {
}
