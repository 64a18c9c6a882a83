/*
 * Wraps a parking space's data with an optional car list and a sortedness flag, and derives the
 * name, count and provider checks from them. It serializes itself by hand for Parcel transport.
 * createFromParcel must read the fields in the same order that writeToParcel writes them: parking
 * data, sorted flag, car-list presence flag, then size and each car.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.LocationBasedRentalItem
import com.dn.drivenow.appkit.model.SxDnLocation
import com.dn.drivenow.appkit.model.SxDnParkingSpace
import com.dn.drivenow.appkit.model.SxDnProvider

data class ParkingSpace(val parkingSpaceData: SxDnParkingSpace,
                        var isCarListSorted: Boolean,
                        var cars: List<Car>?) : LocationBasedRentalItem, Parcelable {

    val identifier: String
        get() = parkingSpaceData.identifier

    override val location: SxDnLocation?
        get() = parkingSpaceData.location

    fun getName(): String {
        return parkingSpaceData.name ?: ""
    }

    fun getNumberOfCars(): Int {
        // A loaded car list wins even when empty, so an empty list gives 0 rather than the count
        // in the data; only a null list falls back to that count.
        return cars?.size ?: parkingSpaceData.count
    }

    fun getProviders(): List<SxDnProvider> {
        return parkingSpaceData.providers
    }

    fun hasCar(car: Car?): Boolean {
        // Matches on identifier rather than equality; a null car list always gives false.
        return cars?.firstOrNull() { c -> c.hasSameIdentifier(car) } != null
    }

    fun isCar2Go(): Boolean {
        // True only for exactly one provider that equals CAR2GO; two providers including CAR2GO
        // give false here.
        return getProviders().size == 1 && getProviders().get(0) == SxDnProvider.CAR2GO
    }

    fun isDriveNowAndCar2Go(): Boolean {
        // Any two or more providers count, whichever they are.
        return getProviders().size > 1
    }

    fun isMobilityStation(): Boolean {
        return parkingSpaceData.isMobilityStation
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(parkingSpaceData, flags)
        // Stored as 1 or 0 because it is read back as readInt() != 0.
        parcel.writeInt(if (isCarListSorted) 1 else 0)
        // Car list: presence flag, then size and items
        val carsNotNull = cars
        if (carsNotNull != null) {
            parcel.writeInt(1)
            parcel.writeInt(carsNotNull.size)
            carsNotNull.forEach{c -> parcel.writeParcelable(c, flags)}
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParkingSpace> {
        override fun createFromParcel(parcel: Parcel): ParkingSpace {
            val resultParkingSpaceData = parcel.readParcelable<SxDnParkingSpace>(ParkingSpace::class.java!!.getClassLoader())
            val resultIsCarListSorted = parcel.readInt() != 0
            var carList: ArrayList<Car>? = null
            val sizeCarListZeroOneFlag = parcel.readInt()
            // A zero flag leaves carList null rather than empty, so a null list survives the round
            // trip as null.
            if (sizeCarListZeroOneFlag != 0) {
                val sizeCarList = parcel.readInt()
                carList = ArrayList(sizeCarList)
                // Runs sizeCarList times, so size 3 reads three cars and size 0 reads none, giving
                // an empty list.
                for (i in sizeCarList downTo 1) {
                    carList.add(parcel.readParcelable<Car>(ParkingSpace::class.java!!.getClassLoader()))
                }
            }
            val resultCars = carList
            return ParkingSpace(resultParkingSpaceData, resultIsCarListSorted, resultCars)
        }

        override fun newArray(size: Int): Array<ParkingSpace?> {
            return arrayOfNulls(size)
        }
    }
}
