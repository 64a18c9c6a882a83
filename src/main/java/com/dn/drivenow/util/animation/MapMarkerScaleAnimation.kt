package com.dn.drivenow.util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.dn.drivenow.event.MapMarkerAnimationEndedEvent
import com.dn.drivenow.plugin.map.marker.MapMarker
import com.draledor.common.eventbus.SxEventBus
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Scales a map marker's icon, frame by frame, from one scale factor of the given bitmap to another.
 */
class MapMarkerScaleAnimation {
    private var animator: ValueAnimator? = null
    private var animatedMarker: MapMarker? = null

    fun isAnimatingOnMarker(marker: MapMarker?): Boolean =
        marker != null && animator?.isRunning == true && animatedMarker === marker

    /**
     * @param postEndedEvent whether a [MapMarkerAnimationEndedEvent] is posted when the animation ends.
     * @param withOvershoot whether the icon overshoots the target scale a little before settling (city markers).
     */
    fun doAnimation(marker: MapMarker?, bitmap: Bitmap?, scaleFrom: Float, scaleTo: Float, duration: Int,
                    postEndedEvent: Boolean, withOvershoot: Boolean) {
        cancel()
        if (marker == null || bitmap == null) {
            return
        }
        animatedMarker = marker
        animator = ValueAnimator.ofFloat(scaleFrom, scaleTo).apply {
            this.duration = duration.toLong()
            interpolator = if (withOvershoot) OvershootInterpolator() else AccelerateDecelerateInterpolator()
            addUpdateListener {
                marker.setIcon(scaledBitmap(bitmap, it.animatedValue as Float))
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    marker.setIcon(scaledBitmap(bitmap, scaleTo))
                    if (animatedMarker === marker) {
                        animatedMarker = null
                    }
                    if (postEndedEvent) {
                        SxEventBus.postEvent(MapMarkerAnimationEndedEvent(marker))
                    }
                }
            })
            start()
        }
    }

    /**
     * Makes the marker's icon (nearly) invisible, ready to grow from scale 0.
     */
    fun setZeroScale(marker: MapMarker?, bitmap: Bitmap?) {
        if (marker == null || bitmap == null) {
            return
        }
        marker.setIcon(scaledBitmap(bitmap, 0f))
    }

    fun cancel() {
        animator?.cancel()
        animator = null
        animatedMarker = null
    }

    private fun scaledBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        if (scale == 1f) {
            return bitmap
        }
        // A bitmap needs at least one pixel; the overshoot may also dip below 0
        val width = max(1, (bitmap.width * scale).roundToInt())
        val height = max(1, (bitmap.height * scale).roundToInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
