/*
 * Contract for an action sheet dialog's view: callers set the action and title texts, supply list
 * items with a selection listener, and dismiss it.
 */
package com.dn.drivenow.plugin.actionsheetdialog;

import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public interface ActionSheetDialogView {
    void setActionText(String actionText);
    void setTitleText(String title);
    void setListItems(List<? extends GenericListItem> genericListItemList, GenericListItemAdapter.OnItemSelectedListener onItemSelectedListener);
    void dismiss();
}
