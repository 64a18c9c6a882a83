/*
 * Maps the app's display density to an Android density bucket name using upper thresholds. For
 * example, 2.0 falls below 2.6 and gives xhdpi, while exactly 2.6 gives xxhdpi.
 */
package com.dn.drivenow.util

import com.dn.drivenow.DnApplication

val androidDensityIdentifier: String
    get() {
        val density = DnApplication.getInstance().density
        return if (density < 1) {
            "ldpi"
        } else if (density < 1.5) {
            "mdpi"
        } else if (density < 2) {
            "hdpi"
        } else if (density < 2.6) {
            "xhdpi"
        } else if (density < 4) {
            "xxhdpi"
        } else {
            "xxxhdpi"
        }
    }

val androidDensityIdentifierForCar2Go: String
    get() = "d" + androidDensityIdentifier
