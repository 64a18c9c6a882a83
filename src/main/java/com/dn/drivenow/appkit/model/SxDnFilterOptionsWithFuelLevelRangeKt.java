package com.dn.drivenow.appkit.model;

/**
 * Bounds of the fuel level range. For example, 0.5 lies midway between them.
 */
public final class SxDnFilterOptionsWithFuelLevelRangeKt {

    /**
     * Left range end.
     */
    public static final float MIN_FUEL_LEVEL = 0.0f;

    /**
     * Right range end.
     */
    public static final float MAX_FUEL_LEVEL = 1.0f;

}
