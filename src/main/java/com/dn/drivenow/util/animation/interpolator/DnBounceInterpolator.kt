package com.dn.drivenow.util.animation.interpolator

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

/**
 * Overshoots the end value and swings around it with a decaying amplitude.
 *
 * @param amplitude time constant of the decay (smaller settles sooner).
 * @param frequency angular frequency of the swings.
 */
class DnBounceInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {

    override fun getInterpolation(input: Float): Float =
        (1 - exp(-input / amplitude) * cos(frequency * input)).toFloat()
}
