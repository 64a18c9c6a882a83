/*
 * Field-less Parcelable marker: the type alone is the message, so its Parcel data is empty.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable

class DeepLinkToLoginEvent() : Parcelable {
    constructor(parcel: Parcel) : this() {
    }

    /**
     * Writes nothing, so the Parcel constructor reads nothing; reading a value there would shift
     * any later values in the same Parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToLoginEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToLoginEvent {
            return DeepLinkToLoginEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToLoginEvent?> {
            return arrayOfNulls(size)
        }
    }
}
