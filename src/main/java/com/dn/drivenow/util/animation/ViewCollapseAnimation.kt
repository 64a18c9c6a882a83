package com.dn.drivenow.util.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * Collapses a view's height to 0 and hides it; its own height is restored afterwards so it can be shown again.
 */
class ViewCollapseAnimation {
    private var animator: ValueAnimator? = null

    fun doCollapseAnimation(view: View?, duration: Int) {
        if (view == null) {
            return
        }
        cancel()
        val initialHeight = if (view.height > 0) view.height else view.measuredHeight
        val initialLayoutHeight = view.layoutParams?.height
        animator = ValueAnimator.ofInt(initialHeight, 0).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                view.layoutParams?.let { params ->
                    params.height = it.animatedValue as Int
                    view.layoutParams = params
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = View.GONE
                    val params = view.layoutParams
                    if (params != null && initialLayoutHeight != null) {
                        params.height = initialLayoutHeight
                        view.layoutParams = params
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
