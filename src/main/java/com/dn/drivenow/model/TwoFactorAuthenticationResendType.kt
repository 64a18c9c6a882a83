/*
 * Defines two resend channels, SMS and EMAIL, each bundling three string resource ids. These cover
 * the menu action title and the title and description of the dialog shown after sending. Parceling
 * carries the constant by its position alone.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.R

enum class TwoFactorAuthenticationResendType(
    val menuActionTitleResId: Int,
    val dialogResultTitleResId: Int,
    val dialogResultDescriptionResId: Int
) : Parcelable {
    SMS(
        menuActionTitleResId = R.string.two_factor_authentication_resend_sms_action_text,
        dialogResultTitleResId = R.string.dialog_two_factor_authentication_sms_sent_title_text,
        dialogResultDescriptionResId = R.string.dialog_two_factor_authentication_sms_sent_description_text
    ),
    EMAIL(
        menuActionTitleResId = R.string.two_factor_authentication_resend_email_action_text,
        dialogResultTitleResId = R.string.dialog_two_factor_authentication_email_sent_title_text,
        dialogResultDescriptionResId = R.string.dialog_two_factor_authentication_email_sent_description_text
    );

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the ordinal is written, so SMS travels as 0 and EMAIL as 1. Reordering the
        // constants changes which value a stored ordinal maps back to.
        parcel.writeInt(ordinal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwoFactorAuthenticationResendType> {
        override fun createFromParcel(parcel: Parcel): TwoFactorAuthenticationResendType {
            // An index outside 0..1 makes values() throw ArrayIndexOutOfBoundsException.
            return values()[parcel.readInt()]
        }

        override fun newArray(size: Int): Array<TwoFactorAuthenticationResendType?> {
            return arrayOfNulls(size)
        }
    }
}
