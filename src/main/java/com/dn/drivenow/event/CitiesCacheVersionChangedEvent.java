package com.dn.drivenow.event;

/**
 * Event to denote a change in cities cache version.
 */
public final class CitiesCacheVersionChangedEvent {
    public final long citiesCacheVersion;

    /**
     * The new version is stored as given and is not checked against earlier versions.
     */
    public CitiesCacheVersionChangedEvent(long citiesCacheVersion) {
        this.citiesCacheVersion = citiesCacheVersion;
    }

    public final long getCitiesCacheVersion() {
        return citiesCacheVersion;
    }
}
