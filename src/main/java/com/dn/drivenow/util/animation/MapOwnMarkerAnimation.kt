package com.dn.drivenow.util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.location.Location
import android.view.animation.LinearInterpolator
import com.dn.drivenow.plugin.map.marker.MapMarker
import com.dn.drivenow.util.BitmapUtils
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.sin

/**
 * Animations of the own location marker: moving it (with its accuracy overlay) to a new location, and a pulse of
 * its inner dot while the accuracy overlay grows to the accuracy radius.
 */
class MapOwnMarkerAnimation {
    private var moveAnimator: ValueAnimator? = null
    private var pulseAnimator: ValueAnimator? = null

    fun doMoveAnimationWithOverlay(marker: MapMarker?, groundOverlay: GroundOverlay?, moveFrom: Location?,
                                   moveTo: Location?, duration: Long) {
        if (marker == null || moveTo == null) {
            return
        }
        if (moveFrom == null) {
            marker.setPosition(moveTo)
            groundOverlay?.position = LatLng(moveTo.latitude, moveTo.longitude)
            return
        }
        cancelMoveAnimation()
        moveAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            addUpdateListener {
                val fraction = it.animatedValue as Float
                val latitude = moveFrom.latitude + (moveTo.latitude - moveFrom.latitude) * fraction
                val longitude = moveFrom.longitude + (moveTo.longitude - moveFrom.longitude) * fraction
                marker.setPosition(Location(moveTo).apply {
                    this.latitude = latitude
                    this.longitude = longitude
                })
                groundOverlay?.position = LatLng(latitude, longitude)
            }
            start()
        }
    }

    fun cancelMoveAnimation() {
        moveAnimator?.cancel()
        moveAnimator = null
    }

    /**
     * @param innerColor colour of the marker's inner dot, drawn onto [baseIcon].
     * @param accuracyInMeters radius the accuracy overlay grows to.
     */
    fun doAnimation(marker: MapMarker?, baseIcon: Bitmap?, innerColor: Int, groundOverlay: GroundOverlay?,
                    accuracyInMeters: Float, duration: Long) {
        if (marker == null || baseIcon == null) {
            return
        }
        cancelPulseAndOverlayAnimation()
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener {
                val fraction = it.animatedValue as Float
                // The dot shrinks and grows back once
                val dotFactor = STATIC_DOT_FACTOR - PULSE_DOT_DEPTH * sin(PI * fraction).toFloat()
                marker.setIcon(BitmapUtils.overlayCenteredCircle(baseIcon, innerColor, dotFactor))
                updateOverlay(groundOverlay, accuracyInMeters, fraction)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    marker.setIcon(BitmapUtils.overlayCenteredCircle(baseIcon, innerColor, STATIC_DOT_FACTOR))
                    updateOverlay(groundOverlay, accuracyInMeters, 1f)
                }
            })
            start()
        }
    }

    fun cancelPulseAndOverlayAnimation() {
        pulseAnimator?.cancel()
        pulseAnimator = null
    }

    fun cancel() {
        cancelMoveAnimation()
        cancelPulseAndOverlayAnimation()
    }

    // The accuracy circle grows from the location to its radius while it becomes visible
    private fun updateOverlay(groundOverlay: GroundOverlay?, accuracyInMeters: Float, fraction: Float) {
        if (groundOverlay == null) {
            return
        }
        groundOverlay.setDimensions(2 * accuracyInMeters * fraction)
        groundOverlay.transparency = 1f - fraction
    }

    companion object {
        private const val STATIC_DOT_FACTOR = 0.7f
        private const val PULSE_DOT_DEPTH = 0.2f
    }
}
