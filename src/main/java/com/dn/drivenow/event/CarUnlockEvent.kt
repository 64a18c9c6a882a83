/*
 * Event asking for a car to be unlocked; @JvmOverloads gives Java a no-argument form with a null
 * car.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnCar

class CarUnlockEvent @JvmOverloads constructor(val car: SxDnCar? = null)
