/*
 * Animates a map Circle's radius as startRadius multiplied by a value that moves from
 * animationValueFrom to animationValueTo. For example, a startRadius of 100 animated from 0 to 1
 * grows the radius from 0 to 100. A null circle starts nothing.
 */
package com.dn.drivenow.util.animation

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import com.google.android.gms.maps.model.Circle

class MapCircleAnimation {
    /**
     * Holds the latest animator, and each call replaces it without cancelling the previous one.
     */
    private var animator: ValueAnimator? = null

    fun doAnimation(circle: Circle?, startRadius: Int, animationValueFrom: Float, animationValueTo: Float,
                    duration: Int, animatorListenerAdapter: AnimatorListenerAdapter?) {
        if (circle != null) {
            animator = ValueAnimator.ofFloat(animationValueFrom, animationValueTo)
            animator?.duration = duration.toLong()

            animator?.addUpdateListener {
                val animatedValue = it.animatedValue as Float
                circle.radius = (startRadius * animatedValue).toDouble()
            }
            animatorListenerAdapter?.let {
                animator?.addListener(it)
            }
            animator?.start()
        }
    }
}
