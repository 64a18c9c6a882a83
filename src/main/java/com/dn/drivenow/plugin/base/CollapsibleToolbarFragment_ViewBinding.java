/*
 * Connects a CollapsibleToolbarFragment to its inflated layout. The constructor looks up every
 * annotated view in source, checks its type and stores it in the target's fields, reads the status
 * bar height, and installs the close button's click listener. unbind reverses this by nulling
 * every field and removing the click listener, and it can run only once per binding. The target's
 * views are usable only between these two calls.
 */
package com.dn.drivenow.plugin.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.viewkit.LoadingOverlayView;
import com.google.android.material.appbar.AppBarLayout;

public class CollapsibleToolbarFragment_ViewBinding implements Unbinder {
  public CollapsibleToolbarFragment target;

  /**
   * Kept so unbind can remove the click listener after the target's backButton field is nulled.
   */
  public View backButtonView;

  @UiThread
  public CollapsibleToolbarFragment_ViewBinding(CollapsibleToolbarFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type; the
    // string names the field for the error message.
    target.sectionHeaderImage = Utils.findRequiredViewAsType(source, R.id.collapsible_sectionHeaderImage, "field 'sectionHeaderImage'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.collapsible_appbarlayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.collapsible_progressbar, "field 'progressBar'", ProgressBar.class);
    target.errorState = Utils.findRequiredViewAsType(source, R.id.collapsible_errorState, "field 'errorState'", RelativeLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.collapsible_scroll_content, "field 'contentLayout'", RelativeLayout.class);
    // Looked up by R.id.errorState, so the field holds whatever view in the shell carries that id.
    target.nestedScrollContent = Utils.findRequiredViewAsType(source, R.id.errorState, "field 'nestedScrollContent'", RelativeLayout.class);
    target.toolbarExpandedTitleTextView = Utils.findRequiredViewAsType(source, R.id.collapsible_toolbar_expanded_title_textview, "field 'toolbarExpandedTitleTextView'", TextView.class);
    target.toolbarExpandedChronometer = Utils.findRequiredViewAsType(source, R.id.collapsible_toolbar_expanded_chronometer_textview, "field 'toolbarExpandedChronometer'", Chronometer.class);
    target.toolbarCollapsedTitleTextView = Utils.findRequiredViewAsType(source, R.id.collapsible_toolbar_collapsed_title_textview, "field 'toolbarCollapsedTitleTextView'", TextView.class);
    // Found once and shared by the field cast and the click listener.
    view = Utils.findRequiredView(source, R.id.collapsible_toolbar_close_button, "field 'backButton' and method 'closeFragmentClicked'");
    target.backButton = Utils.castView(view, R.id.collapsible_toolbar_close_button, "field 'backButton'", ImageButton.class);
    backButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding to
    // closeFragmentClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragmentClicked();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.collapsible_nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.collapsible_pull_to_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.stickyActionsLayout = Utils.findRequiredViewAsType(source, R.id.collapsible_sticky_bottons_holder, "field 'stickyActionsLayout'", RelativeLayout.class);
    target.stickyActionsGradient = Utils.findRequiredView(source, R.id.collapsible_sticky_bottons_gradient, "field 'stickyActionsGradient'");
    target.loadingOverlayView = Utils.findRequiredViewAsType(source, R.id.collapsible_loadingOverlay, "field 'loadingOverlayView'", LoadingOverlayView.class);
    target.toolbarDropShadow = Utils.findRequiredView(source, R.id.collapsible_toolbar_dropShadow, "field 'toolbarDropShadow'");
    target.dummyToolbarContentView = Utils.findRequiredView(source, R.id.dummy_toolbar_content_view, "field 'dummyToolbarContentView'");

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, overwriting any value set before
    // binding.
    target.statusBarHeight = res.getDimensionPixelSize(R.dimen.DriveNow_StatusBar_Height);
  }

  @Override
  public void unbind() {
    CollapsibleToolbarFragment target = this.target;
    // The target is cleared first, so a second unbind call throws here instead of nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null guards, such as in the scroll listener, detect a
    // destroyed view.
    target.sectionHeaderImage = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.progressBar = null;
    target.errorState = null;
    target.contentLayout = null;
    target.nestedScrollContent = null;
    target.toolbarExpandedTitleTextView = null;
    target.toolbarExpandedChronometer = null;
    target.toolbarCollapsedTitleTextView = null;
    target.backButton = null;
    target.nestedScrollView = null;
    target.swipeRefreshLayout = null;
    target.stickyActionsLayout = null;
    target.stickyActionsGradient = null;
    target.loadingOverlayView = null;
    target.toolbarDropShadow = null;
    target.dummyToolbarContentView = null;

    // Removes the listener so the view no longer holds the inner class that refers back to the
    // target.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
