/*
 * Extends the base flyout binding with the greeting text view. That view is bound after the base
 * fields and cleared before unbind is handed to the base.
 */
package com.dn.drivenow.plugin.flyout.station.chargingstation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dn.drivenow.R;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutFragment_ViewBinding;

public class ChargingStationFlyoutFragment_ViewBinding extends SwipeableFlyoutFragment_ViewBinding {
  public ChargingStationFlyoutFragment target;

  public ChargingStationFlyoutFragment_ViewBinding(ChargingStationFlyoutFragment target, View source) {
    // The base constructor binds the inherited views first, so a missing base view fails before
    // this lookup runs.
    super(target, source);
    this.target = target;

    target.greetingTextView = Utils.findRequiredViewAsType(source, R.id.textView_greeting, "field 'greetingTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ChargingStationFlyoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greetingTextView = null;

    // Runs last so that clearing happens in the reverse order of binding.
    super.unbind();
  }
}
