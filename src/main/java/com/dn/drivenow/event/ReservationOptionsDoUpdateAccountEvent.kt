/*
 * Pairs an account type with a mutable 3DS confirmation flag that defaults to false.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnAccountType

class ReservationOptionsDoUpdateAccountEvent(val accountType: SxDnAccountType,
                                             var is3DSConfirmed: Boolean = false)
