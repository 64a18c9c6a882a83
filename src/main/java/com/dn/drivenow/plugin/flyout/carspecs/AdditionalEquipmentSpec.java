/*
 * Wraps an optional additional-equipment enum as a CarSpec string value and maps that value back
 * to a localized label for the car flyout.
 */
package com.dn.drivenow.plugin.flyout.carspecs;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnAdditionalEquipmentTypeValue;

/**
 * Represents additional equipment for a vehicle.
 */
public class AdditionalEquipmentSpec extends CarSpec {

    public AdditionalEquipmentSpec(SxDnAdditionalEquipmentTypeValue additionalEquipmentTypeValue) {
        // CarSpec throws IllegalArgumentException on null, so a null enum is stored as the empty
        // string instead.
        super((additionalEquipmentTypeValue == null) ? "" : additionalEquipmentTypeValue.name());
    }

    /**
     * Compares the stored enum name against MAXI_COSI, BOOSTER and SOUND_SYSTEM; any other value,
     * including the empty one from a null input, falls through to the word_unknown string.
     */
    public String getLabel() {
        if (SxDnAdditionalEquipmentTypeValue.MAXI_COSI.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_maxi_cosi_child_seat);
        } else if (SxDnAdditionalEquipmentTypeValue.BOOSTER.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_booster_child_seat);
        } else if (SxDnAdditionalEquipmentTypeValue.SOUND_SYSTEM.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_equipment_harman_speaker);
        }
        return DnApplication.getResourceFactory().getString(R.string.word_unknown);
    }
}
