/*
 * Cross-fades the titles from the expanded title's on-screen visibility rather than from the
 * scroll offset: its visible height fraction becomes its own alpha, and the collapsed title gets
 * the remainder, e.g. 0.3 visible gives alphas 0.3 and 0.7. setEmptyOnScrollListener installs a
 * listener that ignores scroll changes.
 */
package com.dn.drivenow.plugin.base;

import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.dn.drivenow.util.ViewUtils;

public abstract class ScrollableHeaderCollapsibleToolbarFragment extends CollapsibleToolbarFragment {

    @Override
    public void processScrollChange(int scrollX, int scrollY) {
        TextView statePassingTitle = getToolbarExpandedTitleTextView();
        float scrollablePercentage = ViewUtils.getVisibleHeightPercentage(statePassingTitle);
        statePassingTitle.setAlpha(scrollablePercentage);
        toolbarCollapsedTitleTextView.setAlpha(1 - scrollablePercentage);
    }

    public void setEmptyOnScrollListener() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // ignore
            }
        });
    }
}
