/*
 * Turns one transmission type into a filter option with an icon, a display label and an analytics
 * action name, all computed once at construction by the matching get functions. AUTOMATIC and
 * MANUAL each have their own entries; null or any other value yields 0, an empty label or
 * UnknownTransmissionClick.
 */
package com.dn.drivenow.plugin.carfilter.filteroptions

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnTransmissionTypeValue

data class TransmissionType(val transmissionTypeData: SxDnTransmissionTypeValue?) : FilterOption() {
    val iconResourceId = getResourceId()
    val transmissionTypeString = getString()
    val transmissionTypeTrackingActionString = getTrackingActionString()

    fun getResourceId() = when (transmissionTypeData) {
        SxDnTransmissionTypeValue.AUTOMATIC -> R.drawable.ic_filter_transmission_automatic
        SxDnTransmissionTypeValue.MANUAL -> R.drawable.ic_filter_transmission_manual
        else -> 0
    }

    /**
     * Labels come from DnApplication's resource factory, which must be available when the object
     * is constructed.
     */
    fun getString(): String = when (transmissionTypeData) {
        SxDnTransmissionTypeValue.AUTOMATIC -> DnApplication
                .getResourceFactory()
                .getString(R.string.car_filter_section_transmission_a_text)
        SxDnTransmissionTypeValue.MANUAL -> DnApplication
                .getResourceFactory()
                .getString(R.string.car_filter_section_transmission_m_text)
        else -> ""
    }

    fun getTrackingActionString() = when (transmissionTypeData) {
        SxDnTransmissionTypeValue.AUTOMATIC -> "AutomaticCarsClick"
        SxDnTransmissionTypeValue.MANUAL -> "ManualCarsClick"
        else -> "UnknownTransmissionClick"
    }
}
