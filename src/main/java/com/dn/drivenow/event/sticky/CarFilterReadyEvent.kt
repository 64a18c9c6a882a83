/*
 * Data class event; carFilter is mutable and defaults to a fresh CarFilter, and isForced defaults
 * to false.
 */
package com.dn.drivenow.event.sticky

import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter

data class CarFilterReadyEvent(var carFilter: CarFilter = CarFilter(),
                               val isForced: Boolean = false)
