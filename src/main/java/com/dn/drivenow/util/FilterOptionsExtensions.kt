/*
 * Converts the car filter screen's CarFilter into the SxDnFilterOptionsWithFuelLevelRange request
 * model and checks filter objects for emptiness or equality. Empty lists and full-range fuel
 * levels become null, so an untouched filter yields no options at all. The conversion helpers
 * write back into the CarFilter they read: combustion is split into petrol and diesel, and offers
 * without a type get flexible pricing.
 */
package com.dn.drivenow.util

import com.dn.drivenow.appkit.model.SxDnAdditionalEquipmentType
import com.dn.drivenow.appkit.model.SxDnCarType
import com.dn.drivenow.appkit.model.SxDnFilterOptionsWithFuelLevelRange
import com.dn.drivenow.appkit.model.SxDnFuelType
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue
import com.dn.drivenow.appkit.model.SxDnSpecialOfferType
import com.dn.drivenow.appkit.model.SxDnSpecialOfferTypeValue
import com.dn.drivenow.appkit.model.SxDnTransmissionType
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter
import com.dn.drivenow.plugin.carfilter.filteroptions.FuelType

/**
 * A null filter counts as not empty, and so does any null list or range, because each check
 * demands a non-null value.
 */
fun isEmpty(carFilter: CarFilter?) = carFilter != null &&
        carFilter.carTypes?.isEmpty() == true &&
        carFilter.fuelTypes?.isEmpty() == true &&
        carFilter.transmissionTypes?.isEmpty() == true &&
        carFilter.specialOfferType?.offers?.isEmpty() == true &&
        carFilter.fuelLevelRange?.minFuelLevel == 0f &&
        carFilter.fuelLevelRange?.maxFuelLevel == 1f

fun isSame(filterOptionsWithFuelLevelRange: SxDnFilterOptionsWithFuelLevelRange?, newFilterOptionsWithFuelLevelRange: SxDnFilterOptionsWithFuelLevelRange?): Boolean {
    // Compares field by field with null-safe access. Two nulls match, and a null object also
    // matches one whose fields are all null.
    return filterOptionsWithFuelLevelRange?.carTypes == newFilterOptionsWithFuelLevelRange?.carTypes &&
            filterOptionsWithFuelLevelRange?.fuelTypes == newFilterOptionsWithFuelLevelRange?.fuelTypes &&
            filterOptionsWithFuelLevelRange?.transmissionTypes == newFilterOptionsWithFuelLevelRange?.transmissionTypes &&
            filterOptionsWithFuelLevelRange?.specialOfferTypes == newFilterOptionsWithFuelLevelRange?.specialOfferTypes &&
            filterOptionsWithFuelLevelRange?.additionalEquipmentTypes == newFilterOptionsWithFuelLevelRange?.additionalEquipmentTypes &&
            filterOptionsWithFuelLevelRange?.minFuelLevel == newFilterOptionsWithFuelLevelRange?.minFuelLevel &&
            filterOptionsWithFuelLevelRange?.maxFuelLevel == newFilterOptionsWithFuelLevelRange?.maxFuelLevel
}

fun isEmpty(filterOptionsWithFuelLevelRange: SxDnFilterOptionsWithFuelLevelRange?) = filterOptionsWithFuelLevelRange != null &&
        filterOptionsWithFuelLevelRange.carTypes?.isEmpty() == true &&
        filterOptionsWithFuelLevelRange.fuelTypes?.isEmpty() == true &&
        filterOptionsWithFuelLevelRange.transmissionTypes?.isEmpty() == true &&
        filterOptionsWithFuelLevelRange.specialOfferTypes?.isEmpty() == true &&
        filterOptionsWithFuelLevelRange.additionalEquipmentTypes?.isEmpty() == true &&
        filterOptionsWithFuelLevelRange.minFuelLevel == 0f &&
        filterOptionsWithFuelLevelRange.maxFuelLevel == 1f

/**
 * Returns null for an empty filter. Otherwise fuel bounds at the edges are dropped, so min 0.0 and
 * max 0.6 give a null minimum and a maximum of 0.6.
 */
fun getFilterOptionsWithFuelLevelRange(carFilter: CarFilter) = if (isEmpty(carFilter)) {
    null
} else {
    val carTypes = getCarTypes(carFilter)
    val fuelTypes = getFuelTypes(carFilter)
    val transmissionTypes = getTransmissionTypes(carFilter)
    val specialOfferTypes = getSpecialOfferType(carFilter)
    // Additional equipment is never sent from this conversion.
    val additionalEquipmentTypes:List<SxDnAdditionalEquipmentType>? = null
    val minimumFuelLevel = if(carFilter.fuelLevelRange.minFuelLevel > 0F) carFilter.fuelLevelRange.minFuelLevel else null
    val maximumFuelLevel = if(carFilter.fuelLevelRange.maxFuelLevel < 1F) carFilter.fuelLevelRange.maxFuelLevel else null

    SxDnFilterOptionsWithFuelLevelRange(
            carTypes,
            fuelTypes,
            transmissionTypes,
            specialOfferTypes,
            additionalEquipmentTypes,
            minimumFuelLevel,
            maximumFuelLevel)
}

/**
 * Both this extension and the function above compile to a static method taking one CarFilter in
 * the same file class, so this one needs its own JVM name.
 */
@JvmName("getFilterOptionsWithFuelLevelRangeOf")
fun CarFilter.getFilterOptionsWithFuelLevelRange() = getFilterOptionsWithFuelLevelRange(this)

fun getCarTypes(carFilter: CarFilter): List<SxDnCarType>? {
    return carFilter.carTypes.let {
        // An empty selection maps to null rather than an empty list, matching the other getters.
        if (it.isEmpty()) {
            null
        } else {
            mutableListOf<SxDnCarType>().apply {
                it.forEach { carType ->
                    add(SxDnCarType(carType.carTypeData.identifier))
                }
            }
        }
    }
}

fun getFuelTypes(carFilter: CarFilter) = carFilter.fuelTypes.let {
    if (it.isEmpty()) {
        null
    } else {
        // This changes carFilter.fuelTypes itself, and because it is the same list, the mapping
        // below already sees petrol and diesel instead of combustion.
        if(it.contains(FuelType(SxDnFuelTypeValue.COMBUSTION))) {
            carFilter.fuelTypes.remove(FuelType(SxDnFuelTypeValue.COMBUSTION))
            carFilter.fuelTypes.add(FuelType(SxDnFuelTypeValue.PETROL))
            carFilter.fuelTypes.add(FuelType(SxDnFuelTypeValue.DIESEL))
        }
        it.map { SxDnFuelType(it.fuelTypeData) }
    }
}

fun getTransmissionTypes(carFilter: CarFilter) = carFilter.transmissionTypes.let {
    if (it.isEmpty()) {
        null
    } else {
        mutableListOf<SxDnTransmissionType>().apply {
            it.forEach { transmissionType ->
                add(SxDnTransmissionType(transmissionType.transmissionTypeData))
            }
        }
    }
}

fun getSpecialOfferType(carFilter: CarFilter) = carFilter.specialOfferType?.offers?.takeUnless { it.isEmpty() }?.let {
    mutableListOf<SxDnSpecialOfferType>().apply {
                it.forEach { sxDnSpecialOffer ->
                    if(sxDnSpecialOffer.type == null) {
                        sxDnSpecialOffer.type = SxDnSpecialOfferTypeValue.FLEXIBLE_PRICING
                    }
                    add(SxDnSpecialOfferType(sxDnSpecialOffer.type))
                }}
}
