/*
 * Converts between platform, map and app location types, and compares them by exact coordinate
 * equality.
 */
package com.dn.drivenow.util

import android.location.Location
import com.dn.drivenow.appkit.model.SxDnLocation
import com.google.android.gms.maps.model.LatLng

// Entities SxDnLocation

fun SxDnLocation?.getLatLng(): LatLng = LatLng(this!!.latitude.toDouble(), this.longitude.toDouble())

fun Location?.getSxDnLocation(): SxDnLocation? = this?.let { SxDnLocation(it.latitude.toFloat(), it.longitude.toFloat()) }

fun isSameLocation(oldLatitude: Double?, oldLongitude: Double?,
                   newLatitude: Double?, newLongitude: Double?): Boolean =
    oldLatitude == newLatitude && oldLongitude == newLongitude

/**
 * Incoming double coordinates are narrowed to float and widened back, matching the float precision
 * that getSxDnLocation uses when building an SxDnLocation. A null on both sides counts as the
 * same, so null against null gives true.
 */
fun SxDnLocation?.isSame(newLocation: Location?): Boolean =
    isSameLocation(this?.latitude?.toDouble(), this?.longitude?.toDouble(),
                   newLocation?.latitude?.toFloat()?.toDouble(), newLocation?.longitude?.toFloat()?.toDouble())

fun SxDnLocation?.isSame(newLocation: LatLng?): Boolean =
    isSameLocation(this?.latitude?.toDouble(), this?.longitude?.toDouble(),
                   newLocation?.latitude?.toFloat()?.toDouble(), newLocation?.longitude?.toFloat()?.toDouble())
