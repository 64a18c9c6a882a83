/*
 * Carries an optional account type and lets Android write it to and rebuild it from a Parcel, so
 * the event can be stored in a Bundle or Intent.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType

class DeepLinkToBonusMinutesEvent(
    val accountType: SxDnAccountType?
) : Parcelable {
    /**
     * Reads back the single value writeToParcel wrote, in the same position; a null account type
     * survives the round trip as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<SxDnAccountType>(SxDnAccountType::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(accountType, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToBonusMinutesEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToBonusMinutesEvent {
            return DeepLinkToBonusMinutesEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToBonusMinutesEvent?> {
            return arrayOfNulls(size)
        }
    }
}
