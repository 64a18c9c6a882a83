/*
 * Connects a switch row holder to its inflated view. The constructor finds the SwitchCompat by id
 * and stores it on the holder, and unbind clears it again.
 */
package com.dn.drivenow.plugin.dynamiccontent.list;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class DynamicContentListItemSwitch$ViewHolder_ViewBinding implements Unbinder {
  public DynamicContentListItemSwitch.ViewHolder target;

  public DynamicContentListItemSwitch$ViewHolder_ViewBinding(DynamicContentListItemSwitch.ViewHolder target,
      View source) {
    this.target = target;

    // Fails if the id is missing or the view is not a SwitchCompat; the quoted field name goes
    // into that error message.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.list_item_switch, "field 'switchView'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    DynamicContentListItemSwitch.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchView = null;
  }
}
