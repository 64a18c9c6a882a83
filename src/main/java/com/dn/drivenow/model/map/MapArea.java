package com.dn.drivenow.model.map;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An area of the map to show: the locations it has to fit, with a padding around them in pixels. */
public class MapArea {

    public final List<Location> locations;
    public final int paddingInPixels;

    public MapArea(List<Location> locations, int paddingInPixels) {
        this.locations = locations == null
                ? Collections.<Location>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(locations));
        this.paddingInPixels = paddingInPixels;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public int getPaddingInPixels() {
        return paddingInPixels;
    }

    @Override
    public String toString() {
        return "MapArea{locations=" + locations + ", paddingInPixels=" + paddingInPixels + "}";
    }
}
