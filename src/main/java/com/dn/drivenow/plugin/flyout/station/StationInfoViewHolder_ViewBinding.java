/*
 * Binds the holder's address and distance fields to the views with matching ids inside the item
 * view, and clears them again on unbind.
 */
package com.dn.drivenow.plugin.flyout.station;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

import me.grantland.widget.AutofitTextView;

public class StationInfoViewHolder_ViewBinding implements Unbinder {
  public StationInfoViewHolder target;

  public StationInfoViewHolder_ViewBinding(StationInfoViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type.
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'addressTextView'", AutofitTextView.class);
    target.distanceTextView = Utils.findRequiredViewAsType(source, R.id.textView_distance, "field 'distanceTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    StationInfoViewHolder target = this.target;
    // Nulling target before the fields are cleared makes a second unbind throw instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.distanceTextView = null;
  }
}
