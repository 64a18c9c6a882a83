package com.dn.drivenow.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import com.dn.drivenow.R

/**
 * Custom ViewPager Class that allows the parent view to take control of scrolling.
 * When swipeable == false, the ViewPager neither scrolls nor handles touch events.
 */
class LockableViewPager : ViewPager {

    /**
     * Pagers built in code start locked. XML-inflated ones default to swipeable when the attribute
     * is absent.
     */
    var swipeable: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val attributesArray = context.obtainStyledAttributes(attrs, R.styleable.LockableViewPager)
        try {
            swipeable = attributesArray.getBoolean(0, true)
        } finally {
            attributesArray.recycle()
        }
    }

    /**
     * When swipeable == false, this should be disregarded during a Nested Scrolling
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        // Reporting false lets an enclosing nested-scroll parent take horizontal gestures.
        return swipeable && super.canScrollHorizontally(direction)
    }

    /**
     * When locked, events are never intercepted, so they reach the children and the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (swipeable) {
            return super.onInterceptTouchEvent(ev)
        }
        return false
    }

    /**
     * Returning false leaves the touch unconsumed, so the parent can handle it.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (swipeable) {
            return super.onTouchEvent(ev)
        }
        return false
    }
}
