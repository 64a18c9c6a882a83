package com.dn.drivenow.util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.dn.drivenow.plugin.map.MapView
import com.dn.drivenow.plugin.map.marker.MapMarker

/**
 * Fades a map marker in or out; a faded out marker may be removed from the map at the end.
 */
class MapMarkerFadeAnimation {
    private var animator: ValueAnimator? = null

    fun doAnimation(mapView: MapView?, marker: MapMarker?, alphaFrom: Float, alphaTo: Float, duration: Int,
                    removeOnEnd: Boolean) {
        if (marker == null) {
            return
        }
        animator?.cancel()
        marker.setAlpha(alphaFrom)
        animator = ValueAnimator.ofFloat(alphaFrom, alphaTo).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                marker.setAlpha(it.animatedValue as Float)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    marker.setAlpha(alphaTo)
                    if (removeOnEnd) {
                        if (mapView != null) mapView.removeMarker(marker) else marker.remove()
                    }
                }
            })
            start()
        }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }
}
