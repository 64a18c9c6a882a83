/*
 * CoordinatorLayout behavior that, whenever a dependency such as the app bar changes, requests a
 * new layout of the child before the scrolling view behavior applies its own offset.
 */
package com.dn.drivenow.custom.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class ScrollingFooterBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        child.requestLayout()
        return super.onDependentViewChanged(parent, child, dependency)
    }
}
