/*
 * Binds the PIN and fuel type TextViews of a fueling info row into a
 * GenericListItemFuelingSectionInfo.ViewHolder, and on unbind clears them. No click listeners are
 * involved.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemFuelingSectionInfo$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemFuelingSectionInfo.ViewHolder target;

  public GenericListItemFuelingSectionInfo$ViewHolder_ViewBinding(
      GenericListItemFuelingSectionInfo.ViewHolder target, View source) {
    this.target = target;

    target.pinTextView = Utils.findRequiredViewAsType(source, R.id.pin_text, "field 'pinTextView'", TextView.class);
    target.fuelTypeTextView = Utils.findRequiredViewAsType(source, R.id.fuel_type_text, "field 'fuelTypeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemFuelingSectionInfo.ViewHolder target = this.target;
    // A repeated unbind throws, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pinTextView = null;
    target.fuelTypeTextView = null;
  }
}
