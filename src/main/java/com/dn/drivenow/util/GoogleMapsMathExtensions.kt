package com.dn.drivenow.util

import android.location.Location
import com.dn.drivenow.DnApplication
import kotlin.math.cos

fun log2(d: Double): Double {
    return Math.log(d) / Math.log(2.0)
}

fun pow2(d: Double): Double {
    return Math.pow(2.0, d)
}

fun getDensity(): Double {
    val resources = DnApplication.getInstance().resources
    return resources.displayMetrics.density.toDouble()
}

/**
 * This is cos(latitude): 1 at the equator and 0.5 at 60°, so each pixel covers half the ground
 * there.
 */
fun adjustmentForZoomLevel(location: Location): Double {
    return cos(Math.toRadians(location.latitude))
}

/**
 * At the lowest zoom level, which shows the entire world as one tile, there are Math.pow(2, 0) = 1 tiles
 *      Your 256 pixel tile size gets (int( (256 * Math.pow(2, 0)) = 256 pixels)
 *  Zoom Level 1:
 *      There are Math.pow(2, 1) = 2 tiles
 *      Your 256 pixel tile size gets (int( (256 * Math.pow(2, 1)) = 512 pixels)
 *  Zoom Level 2:
 *      There are Math.pow(2, 2) = 4 tiles
 *      Your 256 pixel tile size gets (int( (256 * Math.pow(2, 2)) = 1024 pixels)
 * Earth circumference is about 40,075,017 m,
 * so the value is 40,075,017 / 256 = 156,543.03392 meters per pixel at zoom level 0
 * ZoomLevel = log2(156543.03392 / density * cos(LAT) / metersPerPixel)
 * MetersPerPixel = 156543.03392 / density * cos(LAT) / pow(2, zoomLevel)
 */

fun calculateMetersPerPixel(zoomLevel: Float, location: Location): Float {
    // Example: zoom 10 at the equator with density 2 gives 156543.03392 / 2 / 1024 ≈ 76.4 meters
    // per pixel.
    val density = getDensity()
    return (156543.03392 / density * adjustmentForZoomLevel(location)
            / pow2(zoomLevel.toDouble())).toFloat()
}

/**
 * This is the inverse of calculateMetersPerPixel. A metersPerPixel of 0 gives an infinite zoom.
 */
fun calculateZoomLevel(metersPerPixel: Float, location: Location): Float {
    val density = getDensity()
    return log2(156543.03392 / density * adjustmentForZoomLevel(location)
            / metersPerPixel).toFloat()
}
