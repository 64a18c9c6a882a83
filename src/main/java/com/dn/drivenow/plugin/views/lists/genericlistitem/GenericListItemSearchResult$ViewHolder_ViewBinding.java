/*
 * Attaches a search result holder to its layout. The constructor looks up the icon, title and
 * description views by id and type, throwing if any is missing or mismatched. unbind nulls those
 * three references, and calling it twice throws because target is cleared on the first call.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dn.drivenow.R;

public class GenericListItemSearchResult$ViewHolder_ViewBinding implements Unbinder {
  public GenericListItemSearchResult.ViewHolder target;

  public GenericListItemSearchResult$ViewHolder_ViewBinding(
      GenericListItemSearchResult.ViewHolder target, View source) {
    this.target = target;

    // The lookups run in field order, so the first missing view is the one reported.
    target.searchResultIcon = Utils.findRequiredViewAsType(source, R.id.searchResultIcon, "field 'searchResultIcon'", ImageView.class);
    target.searchResultTitle = Utils.findRequiredViewAsType(source, R.id.searchResultTitle, "field 'searchResultTitle'", TextView.class);
    target.searchResultDescription = Utils.findRequiredViewAsType(source, R.id.searchResultDescription, "field 'searchResultDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    GenericListItemSearchResult.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchResultIcon = null;
    target.searchResultTitle = null;
    target.searchResultDescription = null;
  }
}
