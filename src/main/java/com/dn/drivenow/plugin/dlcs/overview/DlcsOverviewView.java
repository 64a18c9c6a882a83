/*
 * Contract the DLCS overview presenter uses to push document list items and the start button's
 * enabled state.
 */
package com.dn.drivenow.plugin.dlcs.overview;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface DlcsOverviewView extends CollapsibleToolbarView {
    void setListItems(final List<GenericListItem> listItems);

    void setStartEnabled(final boolean enabled);
}
