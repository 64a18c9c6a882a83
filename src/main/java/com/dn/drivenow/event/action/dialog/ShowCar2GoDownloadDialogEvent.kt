/*
 * Immutable event carrying one Car; as a data class it gets value-based equals, hashCode and copy.
 */
package com.dn.drivenow.event.action.dialog

import com.dn.drivenow.model.Car

data class ShowCar2GoDownloadDialogEvent(val car: Car)
