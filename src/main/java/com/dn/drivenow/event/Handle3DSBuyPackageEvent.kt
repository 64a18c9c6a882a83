package com.dn.drivenow.event

/**
 * Event informs subscribers about handling the 3DS feature in purchasing package process.
 */
data class Handle3DSBuyPackageEvent(val isSuccess: Boolean)
