/*
 * Binds the single title TextView of a group header row into a
 * GenericListItemGroupTitle.ViewHolder and nulls it again on unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemGroupTitle$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemGroupTitle.ViewHolder target;

  public GenericListItemGroupTitle$ViewHolder_ViewBinding(GenericListItemGroupTitle.ViewHolder target,
      View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemGroupTitle.ViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}
