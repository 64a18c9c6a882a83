/*
 * Wires a last-trip header view holder to its layout. The constructor looks up the text view and
 * the divider in the given root view, and reads two padding dimensions as pixel sizes. unbind
 * releases the two view references, and it may run only once per binding.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemLastTripHeader$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemLastTripHeader.ViewHolder target;

  public GenericListItemLastTripHeader$ViewHolder_ViewBinding(GenericListItemLastTripHeader.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout without these ids cannot be bound.
    target.textView = Utils.findRequiredViewAsType(source, R.id.defaultText, "field 'textView'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    Resources res = source.getContext().getResources();

    target.firstTopPadding = res.getDimensionPixelSize(R.dimen.DriveNow_ListItem_Default_paddingTop);
    target.commonTopPadding = res.getDimensionPixelSize(R.dimen.Android_Design_rhythm);
  }

  @Override
  public void unbind() {
    GenericListItemLastTripHeader.ViewHolder target = this.target;
    // A second unbind throws. The padding ints are left as they are because they hold no view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.divider = null;
  }
}
