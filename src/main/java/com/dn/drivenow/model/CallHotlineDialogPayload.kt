/*
 * Wraps an optional city and a tracking category in a Parcelable, so both can travel together in
 * an Android bundle. The creator reads the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnCity

data class CallHotlineDialogPayload(val city:SxDnCity?, val trackingCategory:String): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The city goes first as a nested Parcelable, so createFromParcel reads it first using
        // this class's class loader. The category string follows it.
        parcel.writeParcelable(city, flags)
        parcel.writeString(trackingCategory)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CallHotlineDialogPayload> = object :
            Parcelable.Creator<CallHotlineDialogPayload> {

            override fun createFromParcel(`in`: Parcel): CallHotlineDialogPayload{
                return CallHotlineDialogPayload(`in`.readParcelable<SxDnCity>(CallHotlineDialogPayload::class.java.classLoader),
                    `in`.readString())
            }

            override fun newArray(size: Int): Array<CallHotlineDialogPayload?> {
                return arrayOfNulls<CallHotlineDialogPayload>(size)
            }
        }
    }
}
