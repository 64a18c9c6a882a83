/*
 * TextView that, under an AT_MOST width constraint, narrows its measured width to its longest
 * laid-out line plus compound padding, so wrapped text does not fill the whole available width.
 */
package com.dn.drivenow.custom.view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import kotlin.math.ceil

class SmartTextView : TextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Scans every line and keeps the largest width, returning 0.0 when the layout has no lines.
     */
    fun getMaxLineWidth(layout: Layout): Double {
        var width = 0.0
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > width) {
                width = layout.getLineWidth(i).toDouble()
            }
        }
        return width
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidthSpec = widthMeasureSpec

        // Shrink the width to the widest laid-out line instead of the full available width
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            layout?.let {
                val textWidth = ceil(getMaxLineWidth(it)).toInt()
                measuredWidthSpec = View.MeasureSpec.makeMeasureSpec(textWidth + compoundPaddingLeft + compoundPaddingRight, View.MeasureSpec.AT_MOST)
            }
        }

        super.onMeasure(measuredWidthSpec, heightMeasureSpec)
    }
}
