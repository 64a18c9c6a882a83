package com.dn.drivenow.plugin.carfilter.filteroptions

data class FuelLevelRange(var minFuelLevel: Float, var maxFuelLevel: Float) : FilterOption() {
    /**
     * Copy constructor; isSelected needs no copying because it follows from the range.
     */
    constructor(fuelLevelRange: FuelLevelRange) : this(fuelLevelRange.minFuelLevel, fuelLevelRange.maxFuelLevel)

    //isSelected is derived from the range; setting it has no effect.
    override var isSelected: Boolean
        get() = maxFuelLevel < 1.0f || minFuelLevel > 0.0f
        set(value) {}
}
