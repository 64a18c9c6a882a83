/*
 * ViewPager that hands each non-decor page to its own page transformer after every scroll step,
 * with the position measured inside the left and right padding. onPageScrolled runs the base
 * scroll handling first and then this padded transform loop, and setPageTransformer only stores
 * the transformer here without passing it to the base class.
 */
package com.dn.drivenow.custom.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class PaddingRespectfulViewPager : ViewPager {

    private var pageTransformer: PageTransformer? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        super.onPageScrolled(position, offset, offsetPixels)
        onPageScrolledRespectingPadding(position, offset, offsetPixels)
    }

    fun onPageScrolledRespectingPadding(position: Int, offset: Float, offsetPixels: Int) {
        if (pageTransformer == null) return

        val scrollX = scrollX
        val childCount = childCount
        // Content width between the paddings. For example, 1080 wide with 60 padding on each side
        // gives 960, and a page at left 1020 with scrollX 0 maps to (1020-60-0)/960 = 1.0, one
        // page to the right.
        val width = measuredWidth - paddingLeft - paddingRight

        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val layoutParams = child.layoutParams as ViewPager.LayoutParams

            // Decor children such as tab strips are never transformed.
            if (layoutParams.isDecor) continue

            // Offset relatively to CURRENT scrollX, mind the ViewPager padding!
            val transformPos = (child.left - paddingLeft - scrollX).toFloat() / width
            pageTransformer?.transformPage(child, transformPos)
        }
    }

    override fun setPageTransformer(reverseDrawingOrder: Boolean, transformer: PageTransformer?) {
        pageTransformer = transformer
    }
}
