/*
 * Describes a list row that shows an account header title. Its ViewHolder copies titleText into
 * the header text view when the row is bound.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View

import com.dn.drivenow.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_main_menu_account_header.view.*

class GenericListItemAccountHeader(val titleText: String? = null,
                                   val event: Any? = null) : GenericListItem {
  override val selectionEvent: Any?
    get() = event
  // A row built without an event cannot be selected, so a null event both disables selection and
  // is the value selectionEvent reports.
  override val isSelectionEnabled: Boolean
    get() = event != null
  override val viewTypeResId: Int
    get() = R.layout.list_item_main_menu_account_header

  class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemAccountHeader>(containerView),
      LayoutContainer {

    override fun onBindViewHolder(item: GenericListItemAccountHeader, position: Int) =
        with(containerView) {
          accountHeader.text = item.titleText
        }
  }
}
