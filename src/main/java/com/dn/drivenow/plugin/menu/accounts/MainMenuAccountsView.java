/*
 * View contract for the accounts menu, which is given the items to list together with the listener
 * notified when one is selected.
 */
package com.dn.drivenow.plugin.menu.accounts;

import androidx.annotation.NonNull;

import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter;

import java.util.List;

public interface MainMenuAccountsView {

  void setListItems(@NonNull List<? extends GenericListItem> listItems, @NonNull GenericListItemAdapter.OnItemSelectedListener onItemSelectedListener);

}
