/*
 * View contract for the packages section: the presenter replaces the whole list through
 * setListItems, alongside the collapsible toolbar calls.
 */
package com.dn.drivenow.plugin.plantrip.packages;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface PackagesView extends CollapsibleToolbarView {

    void setListItems(List<GenericListItem> listItems);
}
