/*
 * Resolves hex color strings, tints drawables and scales color brightness in HSV space.
 */
package com.dn.drivenow.util

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

fun String.getResolvedColorFromHashcode(context: Context): Int =
        ResourceFactory.getInstance(context).getColorByHashCode("#$this")

/**
 * mutate() keeps the filter off drawables that share this one's state.
 */
fun Drawable.applyColorFilterToDrawable(color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP) {
    mutate().setColorFilter(color, mode)
}

fun Int.adjustColorBrightnessByFactor(factor: Float): Int =
    this.run {
        val hsv = FloatArray(3)
        Color.colorToHSV(this, hsv)
        // A value of 0.5 with factor 0.2 gives 0.6, and the next line clamps the value to 0..1.
        hsv[2] += factor * hsv[2]
        hsv[2] = max(min(hsv[2], 1f), 0f)
        Color.HSVToColor(hsv)
    }
