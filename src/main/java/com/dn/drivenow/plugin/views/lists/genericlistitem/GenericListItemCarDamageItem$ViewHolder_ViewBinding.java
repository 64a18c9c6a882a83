/*
 * Binds the three text views of a damage row holder by id and nulls them again on unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemCarDamageItem$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemCarDamageItem.ViewHolder target;

  public GenericListItemCarDamageItem$ViewHolder_ViewBinding(GenericListItemCarDamageItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if a view is missing or is not a TextView.
    target.position = Utils.findRequiredViewAsType(source, R.id.damage_position, "field 'position'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.damage_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.damage_sub_title, "field 'subTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemCarDamageItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbind may run once; a second call finds target null and throws.
    this.target = null;

    target.position = null;
    target.title = null;
    target.subTitle = null;
  }
}
