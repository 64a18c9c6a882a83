/*
 * View contract for a monetary vouchers screen under a collapsible toolbar. Its caller switches or
 * fills the content, empty state, action button, list items and legal info separately.
 */
package com.dn.drivenow.plugin.monetaryvouchers;

import androidx.annotation.NonNull;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;

import java.util.List;

public interface MonetaryVouchersView extends CollapsibleToolbarView {

  void setMonetaryVoucherContentVisibility(boolean visibility);

  void setMonetaryVoucherEmptyStateVisibility(boolean visibility);

  void setMonetaryVoucherEmptyStateDetailsText(@NonNull String text);

  void setActionButtonEnabled(boolean enabled);

  void setListItems(@NonNull List<? extends GenericListItem> listItems);

  void setLegalInfoNoContent();

  void setLegalInfoText(@NonNull String text);

  void setLegalInfoVisibility(boolean visibility);
}
