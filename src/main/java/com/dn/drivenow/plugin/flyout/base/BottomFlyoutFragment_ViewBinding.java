/*
 * Binds BottomFlyoutFragment's view fields to views found under source and wires the dragger and
 * loading overlay clicks to its handlers. Required lookups throw when a view is missing. The
 * expanded details container is optional and may stay null. unbind reverses this by nulling every
 * bound field and removing both click listeners, and a second call throws.
 */
package com.dn.drivenow.plugin.flyout.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class BottomFlyoutFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public BottomFlyoutFragment target;

  /**
   * Kept so unbind can remove the loading overlay's click listener.
   */
  public View view2131296605;

  /**
   * Kept so unbind can remove the dragger's click listener.
   */
  public View view2131296364;

  @UiThread
  public BottomFlyoutFragment_ViewBinding(final BottomFlyoutFragment target, View source) {
    this.target = target;

    View view;
    target.fragmentRootView = Utils.findRequiredViewAsType(source, R.id.fragment_root_view, "field 'fragmentRootView'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.layoutBottomFlyout = Utils.findRequiredView(source, R.id.layout_bottom_flyout, "field 'layoutBottomFlyout'");
    // One lookup serves both the typed field and the click listener.
    view = Utils.findRequiredView(source, R.id.flyout_loading_container, "field 'flyoutLoadingContainer' and method 'onLoadingOverlayClicked'");
    target.flyoutLoadingContainer = Utils.castView(view, R.id.flyout_loading_container, "field 'flyoutLoadingContainer'", RelativeLayout.class);
    view2131296605 = view;
    // ButterKnife's debouncing listener drops rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoadingOverlayClicked(clickedView);
      }
    });
    target.flyoutActions = Utils.findRequiredViewAsType(source, R.id.flyout_actions, "field 'flyoutActions'", RelativeLayout.class);
    target.flyoutFeatures = Utils.findRequiredViewAsType(source, R.id.flyout_features, "field 'flyoutFeatures'", RelativeLayout.class);
    target.flyoutActionsGradient = Utils.findRequiredView(source, R.id.flyout_actions_gradient, "field 'flyoutActionsGradient'");
    // Returns null instead of throwing when the content layout lacks this view.
    target.expandedDetailsContainer = Utils.findOptionalViewAsType(source, R.id.expanded_details_container, "field 'expandedDetailsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bottom_flyout_dragger, "field 'bottomFlyoutDragger' and method 'flyoutDraggerClicked'");
    target.bottomFlyoutDragger = Utils.castView(view, R.id.bottom_flyout_dragger, "field 'bottomFlyoutDragger'", ImageView.class);
    view2131296364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.flyoutDraggerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomFlyoutFragment target = this.target;
    // Guards against double unbind, since target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentRootView = null;
    target.coordinatorLayout = null;
    target.layoutBottomFlyout = null;
    target.flyoutLoadingContainer = null;
    target.flyoutActions = null;
    target.flyoutFeatures = null;
    target.flyoutActionsGradient = null;
    target.expandedDetailsContainer = null;
    target.bottomFlyoutDragger = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
