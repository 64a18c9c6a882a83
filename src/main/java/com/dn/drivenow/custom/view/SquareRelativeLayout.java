/*
 * Frame layout whose height is measured from the width constraint, so it comes out square whenever
 * the width is fixed.
 */
package com.dn.drivenow.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareRelativeLayout extends FrameLayout {

    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is also passed as the height spec; with an exact width of 200px, both
        // sides measure 200px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
