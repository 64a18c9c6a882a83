/*
 * Holds a fuel type name and a charging flag, and chooses the fuel-level icon shown for the car.
 */
package com.dn.drivenow.plugin.flyout.carspecs;

import android.graphics.drawable.Drawable;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;

/**
 * Represents a fuel type specification for a vehicle.
 */
public class FuelTypeSpec extends CarSpec {

    public boolean isCharging;

    public FuelTypeSpec(SxDnFuelTypeValue fuelType, boolean isCharging) {
        super(fuelType.name());

        this.isCharging = isCharging;
    }

    public Drawable getDrawable() {
        // Resolves the id from getImageResource through the application resource factory, so the
        // result reflects isCharging at the time of the call.
        return DnApplication.getResourceFactory().getDrawable(getImageResource());
    }

    public int getImageResource() {
        // Charging takes precedence: an ELECTRIC car with isCharging true gets the charging icon,
        // not the electric-level one, and every non-ELECTRIC value gets the fuel-level icon.
        if (isCharging) {
            return R.drawable.ic_carflyout_charging;
        } else if (SxDnFuelTypeValue.ELECTRIC.name().equals(getValue())) {
            return R.drawable.ic_electro_level;
        } else {
            return R.drawable.ic_fuel_level;
        }
    }

}
