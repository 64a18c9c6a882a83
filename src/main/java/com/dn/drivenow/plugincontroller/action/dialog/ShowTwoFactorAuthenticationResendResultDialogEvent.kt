/*
 * Parcelable event naming how a two-factor authentication code was resent, with optional text for
 * the result dialog. Fields are written and read in the same order: the resend type's enum name
 * first, then the message.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.model.TwoFactorAuthenticationResendType

/**
 * messageText defaults to null; Parcel.writeString accepts null and readString returns it as null,
 * so a missing message survives the round trip.
 */
data class ShowTwoFactorAuthenticationResendResultDialogEvent(val resendType: TwoFactorAuthenticationResendType, val messageText: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resendType.name)
        parcel.writeString(messageText)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShowTwoFactorAuthenticationResendResultDialogEvent> = object : Parcelable.Creator<ShowTwoFactorAuthenticationResendResultDialogEvent> {

            override fun createFromParcel(parcel: Parcel): ShowTwoFactorAuthenticationResendResultDialogEvent {
                // valueOf throws IllegalArgumentException if the stored name matches no
                // TwoFactorAuthenticationResendType constant.
                return ShowTwoFactorAuthenticationResendResultDialogEvent(
                        TwoFactorAuthenticationResendType.valueOf(parcel.readString()),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<ShowTwoFactorAuthenticationResendResultDialogEvent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
