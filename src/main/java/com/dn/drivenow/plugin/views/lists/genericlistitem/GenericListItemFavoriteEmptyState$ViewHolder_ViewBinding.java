/*
 * Binds the title and description TextViews of the favorites empty or error row into a
 * GenericListItemFavoriteEmptyState.ViewHolder and clears them again on unbind. No listeners are
 * attached, so unbind only nulls fields.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemFavoriteEmptyState$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemFavoriteEmptyState.ViewHolder target;

  public GenericListItemFavoriteEmptyState$ViewHolder_ViewBinding(
      GenericListItemFavoriteEmptyState.ViewHolder target, View source) {
    this.target = target;

    target.favoriteTitle = Utils.findRequiredViewAsType(source, R.id.favorite_title, "field 'favoriteTitle'", TextView.class);
    target.favoriteDescription = Utils.findRequiredViewAsType(source, R.id.favorite_description, "field 'favoriteDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemFavoriteEmptyState.ViewHolder target = this.target;
    // A second unbind throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteTitle = null;
    target.favoriteDescription = null;
  }
}
