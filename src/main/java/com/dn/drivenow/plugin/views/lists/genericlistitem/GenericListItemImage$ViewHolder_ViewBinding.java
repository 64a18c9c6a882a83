/*
 * Binds the ImageView of an image row into a GenericListItemImage.ViewHolder and nulls it again on
 * unbind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemImage$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemImage.ViewHolder target;

  public GenericListItemImage$ViewHolder_ViewBinding(GenericListItemImage.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericListItemImage.ViewHolder target = this.target;
    // A second unbind throws, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
