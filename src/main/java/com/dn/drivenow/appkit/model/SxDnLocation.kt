/*
 * Holds a latitude and longitude as Floats and parcels them as two floats, latitude first.
 */
package com.dn.drivenow.appkit.model

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class SxDnLocation(
        var latitude: Float = 0.0f,
        var longitude: Float = 0.0f
) : Parcelable {
    /**
     * Narrows the Double coordinates of a LatLng to Float, so any precision beyond Float is lost.
     */
    constructor(latLng: LatLng) : this(latLng.latitude.toFloat(), latLng.longitude.toFloat())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(latitude)
        dest.writeFloat(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnLocation> {
        override fun createFromParcel(parcel: Parcel): SxDnLocation {
            // Arguments are evaluated in order, so the first readFloat becomes latitude, matching
            // writeToParcel.
            return SxDnLocation(
                    parcel.readFloat(),
                    parcel.readFloat())
        }

        override fun newArray(size: Int): Array<SxDnLocation?> {
            return arrayOfNulls(size)
        }
    }
}
