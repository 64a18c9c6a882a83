/*
 * Wires the fragment's annotated fields to views found in the inflated layout, then releases them
 * again. The constructor looks up each required view by id and type, attaches a debouncing click
 * listener to the back button that calls closeFragmentClicked, and reads the status bar height in
 * pixels from resources. unbind nulls each of these view fields on the fragment and detaches the
 * click listener, and it may run only once per binding.
 */
package com.dn.drivenow.plugin.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.viewkit.LoadingOverlayView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CollapsibleToolbarWithStickyHeaderFragment_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public CollapsibleToolbarWithStickyHeaderFragment target;

    /**
     * Kept so that unbind can still remove the click listener after the fragment's backButton
     * field has been nulled.
     */
    public View backButtonView;

    public CollapsibleToolbarWithStickyHeaderFragment_ViewBinding(final CollapsibleToolbarWithStickyHeaderFragment target, View source) {
        this.target = target;
        // The quoted description names the field in any error the lookup raises for a missing id
        // or a wrong view type.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loadingSpinner, "field 'progressBar'", ProgressBar.class);
        target.emptyTextView = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_empty_text, "field 'emptyTextView'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.toolbarExpandedTitleTextView = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_toolbar_expanded_title_text_view, "field 'toolbarExpandedTitleTextView'", TextView.class);
        target.toolbarExpandedSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_toolbar_expanded_sub_title_text_view, "field 'toolbarExpandedSubTitleTextView'", TextView.class);
        target.toolbarCollapsedTitleTextView = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_toolbar_collapsed_title_text_view, "field 'toolbarCollapsedTitleTextView'", TextView.class);
        // Looked up without a type first, so the same view serves both the field cast and the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'closeFragmentClicked'");
        target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", ImageButton.class);
        backButtonView = view;
        // The debouncing listener filters out rapid repeat clicks before calling
        // closeFragmentClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeFragmentClicked();
            }
        });
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.stickyActionsLayout = Utils.findRequiredViewAsType(source, R.id.sticky_actions_layout, "field 'stickyActionsLayout'", RelativeLayout.class);
        // Plain View fields need no type cast.
        target.stickyActionsGradient = Utils.findRequiredView(source, R.id.sticky_actions_gradient, "field 'stickyActionsGradient'");
        target.loadingOverlayView = Utils.findRequiredViewAsType(source, R.id.am_fragment_collapsible_blocking_loading_layout, "field 'loadingOverlayView'", LoadingOverlayView.class);
        target.stickyHeaderDropShadow = Utils.findRequiredView(source, R.id.sticky_header_drop_shadow, "field 'stickyHeaderDropShadow'");
        target.toolbarDropShadow = Utils.findRequiredView(source, R.id.collapsing_toolbar_layout_drop_shadow, "field 'toolbarDropShadow'");
        Context context = source.getContext();
        // Fills the @BindDimen field with the dimension converted to a whole pixel size.
        target.statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.DriveNow_StatusBar_Height);
    }

    @Override
    public void unbind() {
        CollapsibleToolbarWithStickyHeaderFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind call fail the check above.
        this.target = null;
        target.appBarLayout = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.progressBar = null;
        target.emptyTextView = null;
        target.contentLayout = null;
        target.toolbarExpandedTitleTextView = null;
        target.toolbarExpandedSubTitleTextView = null;
        target.toolbarCollapsedTitleTextView = null;
        target.backButton = null;
        target.swipeRefreshLayout = null;
        target.stickyActionsLayout = null;
        target.stickyActionsGradient = null;
        target.loadingOverlayView = null;
        target.stickyHeaderDropShadow = null;
        target.toolbarDropShadow = null;
        // The listener is removed so the view no longer holds a reference back to the fragment.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
