/*
 * Describes one item picked on the map (a car, parking space, favorite, or charging, fuel or
 * public transport station) together with its position and flags about how the pick happened. Each
 * single-item constructor stores the item and then derives its location through LocationFactory,
 * rejecting a null result. Equality and hashing both rest only on identifier, which only cars and
 * parking spaces supply. As a result, any two events without either, such as two station picks,
 * count as equal.
 */
package com.dn.drivenow.event

import android.location.Location

import com.dn.drivenow.appkit.model.SxDnChargingStation
import com.dn.drivenow.appkit.model.SxDnFuelStation
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation
import com.dn.drivenow.appkit.util.HashCodeBuilderUtils
import com.dn.drivenow.location.LocationFactory
import com.dn.drivenow.model.Car
import com.dn.drivenow.model.Favorite
import com.dn.drivenow.model.ParkingSpace

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class MapItemSelectedEvent {

    var car: Car? = null
    var parkingSpace: ParkingSpace? = null
    var favorite: Favorite? = null
    var chargingStation: SxDnChargingStation? = null
    var fuelStation: SxDnFuelStation? = null
    var publicTransportStation: SxDnPublicTransportStation? = null

    var location: Location? = null
    /**
     * These flags are never set by a constructor, so callers assign them afterwards; they affect
     * toString but not equality.
     */
    var isSelectedBySwipe: Boolean = false
    var isAutoSelected: Boolean = false
    var isForceZooming: Boolean = false

    constructor()

    constructor(car: Car) {
        this.car = car
        // The item is stored first, then its location is derived; a null location throws
        // IllegalArgumentException, so the constructor never returns an object without a location.
        updateLocation(LocationFactory.from(car))
    }

    constructor(parkingSpace: ParkingSpace) {
        this.parkingSpace = parkingSpace
        updateLocation(LocationFactory.from(parkingSpace))
    }

    constructor(chargingStation: SxDnChargingStation) {
        this.chargingStation = chargingStation
        updateLocation(LocationFactory.from(chargingStation))
    }

    constructor(fuelStation: SxDnFuelStation) {
        this.fuelStation = fuelStation
        updateLocation(LocationFactory.from(fuelStation))
    }

    constructor(publicTransportStation: SxDnPublicTransportStation) {
        this.publicTransportStation = publicTransportStation
        // This is the only constructor that passes a property of the item to the factory rather
        // than the item itself.
        updateLocation(LocationFactory.from(publicTransportStation.location))
    }

    constructor(favorite: Favorite) {
        this.favorite = favorite
        updateLocation(LocationFactory.from(favorite))
    }

    /**
     * Only the no-argument constructor yields true here, unless location is later reset to null
     * through its public setter.
     */
    val isEmpty: Boolean
        get() = location == null

    val isCar2GoCarSelected: Boolean
        get() {
            // With no car this returns false; otherwise it returns the car's own flag.
            return if (!isAnyCarSelected) {
                false
            } else car?.isCar2GoCar ?: false
        }

    val isDriveNowCarSelected: Boolean
        get() {
            return if (!isAnyCarSelected) {
                false
            } else car?.isDriveNowCar ?: false
        }

    val isAnyCarSelected: Boolean
        get() = car != null

    val isChargingStationSelected: Boolean
        get() = chargingStation != null

    val isFuelStationSelected: Boolean
        get() = fuelStation != null

    val isPublicTransportStationSelected: Boolean
        get() = publicTransportStation != null

    val isParkingSpaceSelected: Boolean
        get() = parkingSpace != null

    val isFavoriteSelected: Boolean
        get() = favorite != null

    private fun updateLocation(location: Location?) {
        if (location == null) {
            throw IllegalArgumentException("Location should not be empty")
        }
        this.location = location
    }

    /**
     * Only identifier is compared, so the selection flags and location play no part in equality.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj !is MapItemSelectedEvent) {
            return false
        }
        if (obj === this) {
            return true
        }
        val equalsBuilder = EqualsBuilder()
        equalsBuilder.append(identifier, obj.identifier)
        return equalsBuilder.isEquals
    }

    override fun hashCode(): Int {
        // Hashing only identifier keeps the result consistent with equals.
        val hashCodeBuilder = HashCodeBuilder(HashCodeBuilderUtils.firstOddNumber, HashCodeBuilderUtils.secondOddNumber)
        hashCodeBuilder.append(identifier)
        return hashCodeBuilder.toHashCode()
    }

    val identifier: String?
        get() {
            // The car takes precedence: an event holding both a car and a parking space reports
            // the car's identifier, and the other item kinds give null.
            if (car != null) {
                return car?.identifier
            }
            return if (parkingSpace != null) {
                parkingSpace?.identifier
            } else null
        }

    override fun toString(): String {
        return ("MapItemSelectedEvent("
                + "car=" + car
                + ", parkingSpace=" + parkingSpace
                + ", favorite=" + favorite
                + ", chargingStation=" + chargingStation
                + ", fuelStation=" + fuelStation
                + ", publicTransportStation=" + publicTransportStation
                + ", location=" + location
                + ", isSelectedBySwipe=" + isSelectedBySwipe
                + ", isAutoSelected=" + isAutoSelected
                + ", forceZooming=" + isForceZooming
                + ")")
    }

}
