package com.dn.drivenow.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dn.drivenow.R

/**
 * A Layout to inflate and display the "Empty State" default view
 */
class EmptyStateView @JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    init {
        // Attributes are read by position in R.styleable.EmptyStateView: 0 is the image, 2 the
        // title, 1 the subtitle. Missing attributes give null.
        val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView, 0, 0)

        LayoutInflater.from(context).inflate(R.layout.empty_state_layout, this, true)

        findViewById<ImageView>(R.id.emptyStateImage).setImageDrawable(attributesArray.getDrawable(0))
        findViewById<TextView>(R.id.emptyStateTitle).text = attributesArray.getString(2)
        findViewById<TextView>(R.id.emptyStateSubtitle).text = attributesArray.getString(1)

        // Recycled only after all reads; the array must not be used afterwards.
        attributesArray.recycle()
    }

    /**
     * Setter for the subtitle text
     * @param subtitle the text to display as subtitle
     */
    fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.emptyStateSubtitle).text = subtitle
    }

}
