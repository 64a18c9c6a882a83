/*
 * Finds the icon, title and action icon of a selectable subsection row by id and stores them on
 * the holder, and nulls all three on unbind. Each lookup throws if the view is absent or has
 * another type.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemSubsectionSelectable$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemSubsectionSelectable.ViewHolder target;

  public GenericListItemSubsectionSelectable$ViewHolder_ViewBinding(
      GenericListItemSubsectionSelectable.ViewHolder target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, 2131296876, "field 'titleTextView'", TextView.class);
    target.actionImageView = Utils.findRequiredViewAsType(source, R.id.action_image_view, "field 'actionImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GenericListItemSubsectionSelectable.ViewHolder target = this.target;
    // Guards against a second unbind: the first call already nulled target, so a repeat throws
    // instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.titleTextView = null;
    target.actionImageView = null;
  }
}
