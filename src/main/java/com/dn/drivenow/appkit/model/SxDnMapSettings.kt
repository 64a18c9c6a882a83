/*
 * Holds map gesture switches for rotation, tilt and zoom, all enabled by default.
 */
package com.dn.drivenow.appkit.model

data class SxDnMapSettings @JvmOverloads constructor(val rotation: Boolean = true,
                           val tilt: Boolean = true,
                           val zoom: Boolean = true)
