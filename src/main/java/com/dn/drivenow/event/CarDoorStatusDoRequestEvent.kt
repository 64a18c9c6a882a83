/*
 * Plain message class wrapping one car, so equality is by identity.
 */
package com.dn.drivenow.event

import com.dn.drivenow.model.Car

class CarDoorStatusDoRequestEvent(val car: Car)
