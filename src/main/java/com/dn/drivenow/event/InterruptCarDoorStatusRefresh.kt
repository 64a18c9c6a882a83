/*
 * Holds an optional message, null by default, and an isAfterSilentPush flag, true by default.
 */
package com.dn.drivenow.event

class InterruptCarDoorStatusRefresh(val message: String? = null, val isAfterSilentPush: Boolean = true)
