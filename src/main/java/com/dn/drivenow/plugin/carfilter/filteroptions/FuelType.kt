/*
 * Turns one fuel type value into a filter option with an icon, a display label and an analytics
 * action name, each computed once by the matching get function. ELECTRIC has its own entries,
 * COMBUSTION, PETROL and DIESEL share one set, and null or any other value falls back to 0, an
 * empty label or UnknownFuelClick.
 */
package com.dn.drivenow.plugin.carfilter.filteroptions

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue

data class FuelType(var fuelTypeData: SxDnFuelTypeValue?) : FilterOption() {
    /**
     * These are computed at construction, so assigning fuelTypeData later leaves them unchanged.
     */
    val iconResourceId = getResourceId()
    val fuelTypeString = getString()
    val fuelTypeTrackingActionString = getTrackingActionString()

    fun getResourceId() = when (fuelTypeData) {
        SxDnFuelTypeValue.ELECTRIC -> R.drawable.ic_filter_electric
        SxDnFuelTypeValue.COMBUSTION,
        SxDnFuelTypeValue.PETROL,
        SxDnFuelTypeValue.DIESEL -> R.drawable.ic_filter_combustion
        else -> 0
    }

    fun getString(): String = when (fuelTypeData) {
        SxDnFuelTypeValue.ELECTRIC -> DnApplication
                .getResourceFactory()
                .getString(R.string.car_filter_section_fuel_type_e_text)
        SxDnFuelTypeValue.COMBUSTION,
        SxDnFuelTypeValue.PETROL,
        SxDnFuelTypeValue.DIESEL -> DnApplication
                .getResourceFactory()
                .getString(R.string.car_filter_section_fuel_type_combustion_text)
        else -> ""
    }

    fun getTrackingActionString() = when (fuelTypeData) {
        SxDnFuelTypeValue.ELECTRIC -> "ElectricCarsClick"
        SxDnFuelTypeValue.COMBUSTION,
        SxDnFuelTypeValue.PETROL,
        SxDnFuelTypeValue.DIESEL -> "PetroCarsClick"
        else -> "UnknownFuelClick"
    }
}
