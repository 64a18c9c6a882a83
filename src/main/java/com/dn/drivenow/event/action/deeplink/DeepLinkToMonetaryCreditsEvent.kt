/*
 * Holds a required account type; @Parcelize generates the Parcel writing and reading.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcelable
import com.dn.drivenow.appkit.model.SxDnAccountType
import kotlinx.android.parcel.Parcelize

@Parcelize
class DeepLinkToMonetaryCreditsEvent(
    val accountType: SxDnAccountType
) : Parcelable
