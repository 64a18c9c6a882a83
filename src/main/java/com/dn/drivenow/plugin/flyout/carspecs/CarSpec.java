package com.dn.drivenow.plugin.flyout.carspecs;

/**
 * Generic car spec attribute.
 */
public abstract class CarSpec {

    public static int ERROR_RESOURCE = -1;

    /**
     * Raw value of the spec, never null.
     */
    public String value = "";

    /**
     * Null is rejected here. Subclasses map a null enum to "" before calling this.
     */
    public CarSpec(String value) {
        if (value == null) {
            throw new IllegalArgumentException("CarSpec value must not be null");
        }
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
