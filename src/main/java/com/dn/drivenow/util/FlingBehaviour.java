/*
 * An AppBarLayout behaviour that rewrites the consumed flag of nested flings from a
 * NestedScrollView before handing them to the base behaviour. Flings from any other view pass
 * through unchanged.
 */
package com.dn.drivenow.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehaviour extends AppBarLayout.Behavior {
    public FlingBehaviour() {
        super();
    }

    public FlingBehaviour(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                 float velocityX, float velocityY, boolean consumed) {
        if (target instanceof NestedScrollView) {
            NestedScrollView nestedScrollView = ((NestedScrollView) target);

            // Example: velocityY -800 with scrollY 0 gives false, while any positive velocity or
            // an already scrolled view gives true, whatever value was passed in.
            consumed = velocityY > 0 || nestedScrollView.getScrollY() > 0;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
