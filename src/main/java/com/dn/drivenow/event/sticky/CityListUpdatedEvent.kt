/*
 * Event wrapping a read-only List of SxDnCity, compared by identity.
 */
package com.dn.drivenow.event.sticky

import com.dn.drivenow.appkit.model.SxDnCity

class CityListUpdatedEvent(val cityList: List<SxDnCity>)
