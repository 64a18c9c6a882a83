/*
 * Builds a car radar address search fragment whose argument bundle carries the given coordinate,
 * and exposes this through the single shared INSTANCE.
 */
package com.dn.drivenow.plugin.flyout.carradar.search;

import android.os.Bundle;

public final class CarRadarAddressSearchPlugin {

    public static final CarRadarAddressSearchPlugin INSTANCE = new CarRadarAddressSearchPlugin();

    /**
     * Creates a new {@link CarRadarAddressSearchFragment}.
     *
     * @param coordinate address coordinate
     * @return new instance of {@link CarRadarAddressSearchFragment}
     */
    public final CarRadarAddressSearchFragment createFragment(String coordinate) {
        CarRadarAddressSearchFragment result = new CarRadarAddressSearchFragment();

        Bundle carRadarAddressSearchArgs = new Bundle();
        // The bundle is attached before it is read back, so getArguments returns it and setAddress
        // can write the coordinate into it.
        result.setArguments(carRadarAddressSearchArgs);

        Bundle args = result.getArguments();
        if (args != null) {
            CarRadarAddressSearchPluginKt.setAddress(args, coordinate);
        }
        return result;
    }

}
