/*
 * Contract for a minutes package history screen: its presenter switches between an empty state and
 * the package content, fills the list, and sets the action button.
 */
package com.dn.drivenow.plugin.credits.minutes.packages.history;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface MinutesPackagesHistoryView extends CollapsibleToolbarView {

    void setPackagesEmptyStateVisibility(final boolean visible);

    void setListItems(final List<? extends GenericListItem> listItems);

    void setPackagesContentVisibility(final boolean visible);

    /**
     * Visibility and enabled state are passed separately, so the button can stay shown but
     * disabled.
     */
    void updateActionButton(final boolean visible, final boolean enabled);
}
