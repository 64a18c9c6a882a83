/*
 * Contract for a screen listing package offers under a collapsible toolbar, fed a list of generic
 * items and a listener for the selected item.
 */
package com.dn.drivenow.plugin.credits.offers;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public interface PackagesOffersView extends CollapsibleToolbarView {

    void setListItems(final List<? extends GenericListItem> listItems,
                      final GenericListItemAdapter.OnItemSelectedListener onItemSelectedListener);
}
