package com.dn.drivenow.appkit.util

import android.os.Build

/**
 * <p>Device description</p>
 *
 * @return Manufacturer name starting with capital letter and before model name
 */
fun getDeviceName(): String {
    // The trailing space separates the two parts, so the result reads as "<Manufacturer> <Model>".
    val manufacturer = Build.MANUFACTURER.capitalize() + " "
    val model = Build.MODEL
    return manufacturer + model
}
