package com.dn.drivenow.plugincontroller

/**
 * Request to post this PIN hash for the user's active reservation.
 */
data class PostPinDoRunEvent(val pinHash: String)
