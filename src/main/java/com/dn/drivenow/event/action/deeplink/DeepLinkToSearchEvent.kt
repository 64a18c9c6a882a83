/*
 * Parcelable event with a tracking flag that defaults to true. @Parcelize generates its parcel
 * code.
 */
package com.dn.drivenow.event.action.deeplink

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class DeepLinkToSearchEvent (val shouldTrack: Boolean = true) : Parcelable
