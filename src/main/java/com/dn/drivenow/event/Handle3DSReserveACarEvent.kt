package com.dn.drivenow.event

/**
 * Event informs subscribers about handling the 3DS feature in reserving a car process.
 */
data class Handle3DSReserveACarEvent(val isSuccess: Boolean)
