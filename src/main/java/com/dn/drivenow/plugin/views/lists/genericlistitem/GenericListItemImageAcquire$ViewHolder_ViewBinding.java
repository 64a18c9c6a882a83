/*
 * Binds the title TextView of an image-acquire choice row into a
 * GenericListItemImageAcquire.ViewHolder and nulls it on unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemImageAcquire$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemImageAcquire.ViewHolder target;

  public GenericListItemImageAcquire$ViewHolder_ViewBinding(
      GenericListItemImageAcquire.ViewHolder target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemImageAcquire.ViewHolder target = this.target;
    // A repeated unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
