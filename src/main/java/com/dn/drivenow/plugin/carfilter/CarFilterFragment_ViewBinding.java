/*
 * Connects CarFilterFragment's bound fields and click handlers to views in its layout, on top of
 * the base toolbar bindings. The constructor finds the recycler view and both action buttons,
 * keeps the clickable views, and attaches debouncing listeners that call the fragment's handlers.
 * unbind undoes all of this and may be called only once.
 */
package com.dn.drivenow.plugin.carfilter;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.custom.view.ButtonWithProgress;
import com.dn.drivenow.plugin.base.CollapsibleToolbarFragment_ViewBinding;

public class CarFilterFragment_ViewBinding extends CollapsibleToolbarFragment_ViewBinding {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  public CarFilterFragment target;

  /**
   * Kept only so that unbind can detach the listener it set.
   */
  public View view7f09017b;

  public View view7f09017d;

  @UiThread
  public CarFilterFragment_ViewBinding(final CarFilterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup, so it fails when the layout lacks the view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.car_filter_generic_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the applyFilterButton field and its click handler.
    view = Utils.findRequiredView(source, R.id.car_filter_actions_button_apply_filter, "field 'applyFilterButton' and method 'onCarFilterApplyClicked'");
    target.applyFilterButton = Utils.castView(view, R.id.car_filter_actions_button_apply_filter, "field 'applyFilterButton'", ButtonWithProgress.class);
    view7f09017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCarFilterApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.car_filter_actions_button_reset, "method 'onCarFilterResetClicked'");
    view7f09017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCarFilterResetClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CarFilterFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.applyFilterButton = null;

    // Detaching the listeners stops the views from calling into the fragment after unbind.
    view7f09017b.setOnClickListener(null);
    view7f09017b = null;
    view7f09017d.setOnClickListener(null);
    view7f09017d = null;

    // The base bindings are released after this class clears its own.
    super.unbind();
  }
}
