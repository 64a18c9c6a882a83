/*
 * Animates a circle view's scale over 150 ms, from its current scaleX to the factor that makes its
 * layout width equal to sizePx. On every frame it also moves the dragger container to the circle's
 * bottom. Example: a layout width of 200 and a sizePx of 100 give a target scale of 0.5.
 */
package com.dn.drivenow.util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import com.dn.drivenow.util.positionToCircleBottom

class CircleViewAnimation {

    /**
     * Each animator sets this true on start and false on end, and overlapping calls share this one
     * flag.
     */
    var isPlaying: Boolean = false

    fun shrinkToSize(
        circleView: View,
        draggerContainer: View,
        sizePx: Int
    ) {
        val animator = ValueAnimator.ofFloat(circleView.scaleX, sizePx.toFloat() / circleView.layoutParams.width).apply {
            duration = 150L
            addUpdateListener {
                val animatedValue = it.animatedValue as Float

                circleView.scaleX = animatedValue
                circleView.scaleY = animatedValue

                draggerContainer.positionToCircleBottom(circleView, animatedValue)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    isPlaying = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isPlaying = false
                }
            })
        }
        animator.start()
    }
}
