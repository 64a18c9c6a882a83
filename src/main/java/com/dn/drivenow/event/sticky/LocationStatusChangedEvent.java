package com.dn.drivenow.event.sticky;

/**
 * Immutable single flag; each status change needs a new instance.
 */
public class LocationStatusChangedEvent {

    public final boolean isEnabled;

    /**
     * @param isEnabled true if the gps service is turned on
     */
    public LocationStatusChangedEvent(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * @return true if the gps service is turned on
     */
    public boolean isEnabled() {
        return this.isEnabled;
    }
}
