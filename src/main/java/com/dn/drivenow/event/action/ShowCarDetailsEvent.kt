/*
 * Carries a non-null car together with its parking space identifier string.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.model.Car

class ShowCarDetailsEvent(val car: Car, val parkingSpaceIdentifier: String)
