/*
 * Plain message class wrapping a car list, so it is compared by identity, not contents.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.Car

class Car2GoCarsViewportFilteredListUpdatedEvent(val carList: List<Car>)
