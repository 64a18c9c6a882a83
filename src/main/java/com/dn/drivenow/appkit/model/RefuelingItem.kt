package com.dn.drivenow.appkit.model

/**
 * A place to refuel or charge a car (a fuel or charging station).
 */
interface RefuelingItem {

    val address: List<String>?

    val name: String?

    val location: SxDnLocation?

    val organization: String?
}
