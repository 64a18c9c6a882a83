/*
 * Carries the city whose parking spaces are wanted; ignoreCache defaults to false.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCity

data class CityParkingSpacesRequestDoRunEvent(val city: SxDnCity, val ignoreCache: Boolean = false)
