/*
 * Parcelable event with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the event's type alone carries its meaning. CREATOR only builds a fresh instance.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcel
import android.os.Parcelable

class DeepLinkToRecommendFriendEvent() : Parcelable {
    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkToRecommendFriendEvent> {
        override fun createFromParcel(parcel: Parcel): DeepLinkToRecommendFriendEvent {
            return DeepLinkToRecommendFriendEvent(parcel)
        }

        override fun newArray(size: Int): Array<DeepLinkToRecommendFriendEvent?> {
            return arrayOfNulls(size)
        }
    }
}
