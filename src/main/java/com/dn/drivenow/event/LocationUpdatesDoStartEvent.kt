/*
 * Parcelable event with no fields, so the code that @Parcelize generates writes no data.
 */
package com.dn.drivenow.event

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LocationUpdatesDoStartEvent() : Parcelable
