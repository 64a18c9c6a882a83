/*
 * Login result that can travel as a Parcelable, with all four fields defaulting to null.
 * writeToParcel and Creator.createFromParcel must keep the same field order (auth, error,
 * transactionId, customerUUID), or the values land in the wrong fields when the event is rebuilt.
 */
package com.dn.drivenow.event

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.appkit.model.Successable
import com.dn.drivenow.appkit.model.SxDnError

class UserLoginRequestReturnedEvent @JvmOverloads constructor(
    val auth: String? = null,
    val error: SxDnError? = null,
    val transactionId: String? = null,
    val customerUUID: String? = null
) : Parcelable, Successable {

    /**
     * Only a null auth makes this false, so an event carrying both an auth and an error still
     * counts as a success.
     */
    override fun isSuccess(): Boolean {
        return (auth != null)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(auth)
        dest.writeParcelable(error, flags)
        dest.writeString(transactionId)
        dest.writeString(customerUUID)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<UserLoginRequestReturnedEvent> {

        override fun createFromParcel(source: Parcel) = UserLoginRequestReturnedEvent(
            source.readString(),
            source.readParcelable(UserLoginRequestReturnedEvent::class.java.classLoader),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<UserLoginRequestReturnedEvent?> = arrayOfNulls(size)
    }
}
