package com.dn.drivenow.util.pagetransformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class ScalePageTransformer(
    val minPageScale: Float
) : ViewPager.PageTransformer {

    // Full size for the centred page, shrinking to minPageScale one page away.
    fun normalizedScaleFactor(position: Float): Float {
        // At position 0 the scale is 1, and at ±1 it is minPageScale. At ±0.5 with a minPageScale
        // of 0.8 it is 0.9. At ±2 it returns to 1.
        return minPageScale + (1 - minPageScale) * Math.abs(Math.abs(position) - 1)
    }

    override fun transformPage(page: View, position: Float) {
        val scaleFactor = normalizedScaleFactor(position)
        page.scaleX = scaleFactor
        page.scaleY = scaleFactor
    }
}
