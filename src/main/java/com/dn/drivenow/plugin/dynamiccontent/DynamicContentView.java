/*
 * View contract for dynamic content screens: the presenter sets the page title and replaces the
 * shown rows through it.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface DynamicContentView extends CollapsibleToolbarView {
    void setTitle(String title);
    void setListItems(List<GenericListItem> items);
}
