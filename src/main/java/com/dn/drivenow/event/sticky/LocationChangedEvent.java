package com.dn.drivenow.event.sticky;

import android.location.Location;

public class LocationChangedEvent {

    /**
     * Not null-checked; subscribers receive whatever Location the poster supplied.
     */
    public final Location location;

    /**
     * @param location location as retrieved from the LocationManager
     */
    public LocationChangedEvent(Location location) {
        this.location = location;
    }

    /**
     * @return location as retrieved from the LocationManager
     */
    public Location getLocation() {
        return this.location;
    }
}
