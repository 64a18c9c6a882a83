/*
 * Adds the greeting text view to the base flyout binding. It is bound after the inherited views
 * and cleared before the base unbind runs.
 */
package com.dn.drivenow.plugin.flyout.station.fuelstation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment_ViewBinding;

public class FuelStationFlyoutFragment_ViewBinding extends SwipeableFlyoutFragment_ViewBinding {
  public FuelStationFlyoutFragment target;

  public FuelStationFlyoutFragment_ViewBinding(FuelStationFlyoutFragment target, View source) {
    // Inherited views are looked up first, so a missing one fails before the greeting lookup.
    super(target, source);
    this.target = target;

    target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.textView_greeting, "field 'greetingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FuelStationFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetingTextView = null;

    // Base fields are cleared last, in the reverse order of binding.
    super.unbind();
  }
}
