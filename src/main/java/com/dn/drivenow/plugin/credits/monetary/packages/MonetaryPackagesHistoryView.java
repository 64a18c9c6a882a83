/*
 * Contract for a monetary package history screen: its presenter toggles an empty state or the
 * package content, supplies list items, and sets the action button.
 */
package com.dn.drivenow.plugin.credits.monetary.packages;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface MonetaryPackagesHistoryView extends CollapsibleToolbarView {

    void setEmptyStateVisibility(final boolean visible);

    void setListItems(final List<? extends GenericListItem> listItems);

    void setPackagesContentVisibility(final boolean visible);

    /**
     * The two flags are independent, so a visible button can still be disabled.
     */
    void updateActionButton(final boolean visible, final boolean enabled);
}
