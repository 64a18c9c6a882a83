/*
 * Keeps a transmission type enum name as a CarSpec value and derives both an icon id and a
 * localized label from it.
 */
package com.dn.drivenow.plugin.flyout.carspecs;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnTransmissionTypeValue;

/**
 * Represents a transmission type specification for a vehicle.
 */
public class TransmissionSpec extends CarSpec {

    public TransmissionSpec(SxDnTransmissionTypeValue transmissionTypeValue) {
        // Null becomes the empty string because CarSpec rejects null, and both getters then take
        // their fallback branch.
        super((transmissionTypeValue == null) ? "" : transmissionTypeValue.name());
    }

    /**
     * MANUAL and AUTOMATIC each get a drawable id; any other value, including the empty one,
     * returns -1, the same number as CarSpec.ERROR_RESOURCE, which is not a drawable id.
     */
    public int getImageResource() {
        if (SxDnTransmissionTypeValue.MANUAL.name().equals(getValue())) {
            return R.drawable.ic_car_flyout_transmission_manual;
        } else if (SxDnTransmissionTypeValue.AUTOMATIC.name().equals(getValue())) {
            return R.drawable.ic_car_flyout_transmission_automatic;
        }
        return -1;
    }

    public String getLabel() {
        if (SxDnTransmissionTypeValue.MANUAL.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_transmission_manual);
        } else if (SxDnTransmissionTypeValue.AUTOMATIC.name().equals(getValue())) {
            return DnApplication.getResourceFactory().getString(R.string.car_flyout_transmission_automatic);
        }
        return DnApplication.getResourceFactory().getString(R.string.word_unknown);
    }

}
