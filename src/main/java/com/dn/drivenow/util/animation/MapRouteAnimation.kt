package com.dn.drivenow.util.animation

import android.animation.ValueAnimator
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import kotlin.math.floor

/**
 * Draws a route on the map progressively, from its start to its end.
 */
class MapRouteAnimation {
    private var animator: ValueAnimator? = null

    /**
     * @param percentFrom share of the route (0..100) drawn at the start.
     * @param percentTo share of the route (0..100) drawn at the end.
     */
    fun doAnimation(polyline: Polyline?, points: List<LatLng>?, percentFrom: Float, percentTo: Float, duration: Long) {
        if (polyline == null || points == null || points.isEmpty()) {
            return
        }
        cancel()
        animator = ValueAnimator.ofFloat(percentFrom, percentTo).apply {
            this.duration = duration
            addUpdateListener {
                polyline.points = pointsUpTo(points, it.animatedValue as Float)
            }
            start()
        }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    // The route up to the given percentage, ending with a point between the two points around it
    private fun pointsUpTo(points: List<LatLng>, percent: Float): List<LatLng> {
        val position = (points.size - 1) * (percent.coerceIn(0f, 100f) / 100f)
        val lastIndex = floor(position).toInt()
        val result = ArrayList(points.subList(0, lastIndex + 1))
        if (lastIndex < points.size - 1) {
            val fraction = position - lastIndex
            val from = points[lastIndex]
            val to = points[lastIndex + 1]
            result.add(LatLng(from.latitude + (to.latitude - from.latitude) * fraction,
                    from.longitude + (to.longitude - from.longitude) * fraction))
        }
        return result
    }
}
