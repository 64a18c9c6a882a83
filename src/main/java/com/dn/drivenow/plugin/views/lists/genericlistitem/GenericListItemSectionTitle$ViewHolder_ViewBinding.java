/*
 * Looks up the section-title row's container and title views in a row view and stores them on the
 * holder, then nulls them again on unbind so the holder no longer references the row's views.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemSectionTitle$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemSectionTitle.ViewHolder target;

  public GenericListItemSectionTitle$ViewHolder_ViewBinding(
      GenericListItemSectionTitle.ViewHolder target, View source) {
    this.target = target;

    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'itemContainer'", RelativeLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleView'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemSectionTitle.ViewHolder target = this.target;
    // Unbinding is allowed once per binding: the first call nulls target, so a second call throws
    // IllegalStateException instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.titleView = null;
  }
}
