/*
 * Linear layout that ignores every request to change its pressed state.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UnpressableLinearLayout extends LinearLayout {

    public UnpressableLinearLayout(Context context) {
        this(context, null);
    }

    public UnpressableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnpressableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Because super is never called, the pressed state keeps its initial false value, and the
     * framework does not pass pressed changes on to the children.
     */
    @Override
    public void setPressed(boolean pressed) {
    }
}
