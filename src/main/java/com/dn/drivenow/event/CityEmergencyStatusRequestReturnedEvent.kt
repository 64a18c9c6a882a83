/*
 * Delivers the emergency status returned for a city, which may be null.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnEmergencyStatus

class CityEmergencyStatusRequestReturnedEvent @JvmOverloads constructor(val status: SxDnEmergencyStatus? = null)
