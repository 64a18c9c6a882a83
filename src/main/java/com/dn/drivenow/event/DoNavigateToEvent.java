/*
 * Requests navigation to an Android Location with a label string for it; both are stored as given
 * in final fields.
 */
package com.dn.drivenow.event;

import android.location.Location;

public class DoNavigateToEvent {
    
    public final Location location;
    public final String label;

    public DoNavigateToEvent(Location location, String label) {
        this.location = location;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public Location getLocation() {
        return location;
    }
    
}
