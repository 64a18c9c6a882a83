/*
 * Wraps a list of Car; not a data class, so no value equality.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.Car

class DriveNowCarsViewportFilteredListUpdatedEvent(val carList: List<Car>)
