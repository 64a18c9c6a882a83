/*
 * Event asking for the given cars to be sorted for the given provider.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnProvider
import com.dn.drivenow.model.Car

class CityCarsDoSortEvent(val cars: List<Car>, val provider: SxDnProvider)
