/*
 * Stores a tire type enum name as a CarSpec value and turns it into a localized tire label for the
 * flyout.
 */
package com.dn.drivenow.plugin.flyout.carspecs;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnTireType;

/**
 * Represents a tire type specification for a vehicle.
 */
public class TireTypeSpec extends CarSpec {

    public TireTypeSpec(SxDnTireType tireType) {
        // Null maps to the empty string because CarSpec throws on null, and getLabel then reports
        // it as unknown.
        super((tireType == null) ? "" : tireType.name());
    }

    public String getLabel() {
        // Matches SUMMER, WINTER and ALL_SEASON by name; any other value returns word_unknown.
        if (SxDnTireType.SUMMER.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_summer_tires);
        } else if (SxDnTireType.WINTER.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_winter_tires);
        } else if (SxDnTireType.ALL_SEASON.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_all_season_tires);
        }
        return DnApplication.getResourceFactory().getString(R.string.word_unknown);
    }

}
