/*
 * Immutable event carrying one Car, compared by value because it is a data class.
 */
package com.dn.drivenow.event.action.dialog

import com.dn.drivenow.model.Car

data class ShowCar2GoOpenDialogEvent(val car: Car)
