/*
 * Finds the single text view of a plain text row by id, stores it on the holder, and nulls it on
 * unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemText$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemText.ViewHolder target;

  public GenericListItemText$ViewHolder_ViewBinding(GenericListItemText.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout has no text_view or it is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemText.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
