/*
 * Container that intercepts every touch event while SxDnSession.isStartGoodbye() returns true, so
 * its children receive none during that time.
 */
package com.dn.drivenow.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.dn.drivenow.appkit.SxDnSession

class TouchDisabledContainerForGoodbye(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = SxDnSession.isStartGoodbye()
}
