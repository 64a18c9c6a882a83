/*
 * Supplies the share-now car drawable as the marker icon resource.
 */
package com.dn.drivenow.plugin.map.marker;

import com.dn.drivenow.R;

public final class Car2GoMarkerIcon implements MapMarkerIcon {

    @Override
    public int getActiveIconResId() {
        return R.drawable.ic_map_car_sharenow;
    }
}
