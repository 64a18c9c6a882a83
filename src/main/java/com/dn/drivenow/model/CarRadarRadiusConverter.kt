/*
 * Converts a map radius between pixels and meters through one shared metersPerPixel ratio.
 * setupRadius derives the ratio from a meter value and the current pixel radius. setupRatio
 * replaces the ratio and either asks the listener to supply an exact pixel radius or recomputes
 * the pixel radius from the stored meters. The update methods keep the pixel and meter radii
 * consistent, and the getters clamp and format the result against radiusInterval.
 */
package com.dn.drivenow.model

import com.dn.drivenow.util.MathUtils

class CarRadarRadiusConverter(
    val radiusInterval: IntProgression,
    val meterSign: String,
    private val initialDiameterInPixel: Int,
    val onResizeFinishListener: () -> Unit) {
    var exactRadiusInPixelUpdateListener: (() -> Unit)? = null
    /**
     * Integer division, so an odd diameter loses half a pixel: 201 gives 100.
     */
    private val initialRadiusInPixel = (initialDiameterInPixel / 2)
    private var radiusInPixel = initialRadiusInPixel
    private var metersPerPixel = 0.0f
    private var radiusInMeter = 0

    /**
     * Until a positive ratio is known, the range is left unbounded. Otherwise both interval ends
     * are turned into pixel diameters: for an interval of 100..1000 and 2 meters per pixel, the
     * range is 100..1000.
     */
    val diameterIntervalInPixels: IntRange
    get() {
        return if (metersPerPixel <= 0) {
            0.rangeTo(Int.MAX_VALUE)
        } else {
            IntRange(
                (2.0f * radiusInterval.first / metersPerPixel).toInt(),
                (2.0f * radiusInterval.last / metersPerPixel).toInt()
            )
        }
    }

    /**
     * This is the ratio that would make the rounded radius fill the initial pixel radius. For
     * example, 500 m over a 200 px diameter (100 px radius) gives 5.0.
     */
    val predictableMetersPerPixelForInitialRadius: Float
    get() {
        return if (initialDiameterInPixel <= 0) {
            0f
        } else {
            roundedRadiusInMeter.toFloat() / initialRadiusInPixel
        }
    }

    val lastKnownDiameterInPixel: Int
    get() = radiusInPixel * 2

    /**
     * Returns an empty string while no positive radius has been set.
     */
    val formattedRoundedRadiusInMeter: String
    get() {
        return if (radiusInMeter <= 0) {
            ""
        } else "$roundedRadiusInMeter $meterSign"
    }

    /**
     * Values are clamped to the interval ends and otherwise snapped to the step. With 100..1000
     * step 50, an input of 50 gives 100 and 1200 gives 1000.
     */
    val roundedRadiusInMeter: Int
    get() {
        return when {
            radiusInMeter <= radiusInterval.first -> radiusInterval.first
            radiusInMeter >= radiusInterval.last -> radiusInterval.last
            else -> MathUtils.getNearestIntegerToStep(radiusInMeter, radiusInterval.step)
        }
    }

    fun updateRadiusInPixel(radiusPx: Int) {
        radiusInPixel = radiusPx
        radiusInMeter = (radiusInPixel * metersPerPixel).toInt()
    }

    fun updateRadiusInMeter(radiusMeter: Int) {
        radiusInMeter = radiusMeter
        radiusInPixel = (radiusInMeter / metersPerPixel).toInt()
    }

    /**
     * A non-positive ratio is ignored, so the previous ratio stays in place.
     */
    fun setupRatio(metersPerPixel: Float, forceExactRadius: Boolean) {
        if (metersPerPixel <= 0f) return

        this.metersPerPixel = metersPerPixel
        if (forceExactRadius) {
            exactRadiusInPixelUpdateListener?.invoke()
        } else {
            updateRadiusInMeter(radiusInMeter)
        }
    }

    /**
     * The pixel radius is kept and the ratio is recomputed from it. For example, 600 m over 150 px
     * gives 4.0 meters per pixel.
     */
    fun setupRadius(radius: Int) {
        if (radius <= 0) return

        radiusInMeter = radius
        metersPerPixel = radiusInMeter / radiusInPixel.toFloat()
    }

    fun resizeFinish() {
        onResizeFinishListener.invoke()
    }
}
