/*
 * Parcelable flag holder whose Parcel code @Parcelize generates; loggedIn defaults to false.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DeepLinkToDlcsOverviewEvent(
    val loggedIn: Boolean = false
) : Parcelable
