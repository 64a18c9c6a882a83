package com.dn.drivenow.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A menu of action buttons that expands and collapses: a tap on the menu toggles it; its child buttons are shown
 * only while it is expanded. A listener hears of taps, expansion and collapse.
 */
public class FloatingActionsMenu extends LinearLayout {

    public interface OnFloatingActionsMenuUpdateListener {

        void onMenuExpanded();

        void onMenuCollapsed();

        /** The menu was tapped; isClicked tells whether the tap is about to expand it. */
        void onMenuClicked(boolean isClicked);
    }

    private boolean expanded;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
        setClickable(true);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMenuClicked(!expanded);
                }
                toggle();
            }
        });
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        updateChildrenVisibility();
        if (listener != null) {
            listener.onMenuExpanded();
        }
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        updateChildrenVisibility();
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(expanded ? VISIBLE : GONE);
    }

    private void updateChildrenVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
