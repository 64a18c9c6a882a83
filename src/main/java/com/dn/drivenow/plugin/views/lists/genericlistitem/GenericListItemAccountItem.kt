/*
 * Describes an account row with a title, details and a leading icon, and its ViewHolder binds
 * those three values into the row layout.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View

import com.dn.drivenow.R

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_main_menu_account_item.view.*

class GenericListItemAccountItem(private val titleText: String? = null,
                                 private val detailsText: String? = null, private val iconResId: Int = 0,
                                 val selectionEvents: List<Any>? = null) : GenericListItem {
  // Null and empty lists both disable selection, and the whole list, not a single element, is
  // reported as the selection event.
  override val isSelectionEnabled: Boolean
    get() = !selectionEvents.isNullOrEmpty()
  override val selectionEvent: List<Any>?
    get() = selectionEvents
  override val viewTypeResId: Int
    get() = R.layout.list_item_main_menu_account_item

  class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemAccountItem>(containerView),
      LayoutContainer {

    override fun onBindViewHolder(item: GenericListItemAccountItem, position: Int) =
        with(containerView) {
          accountItemTitle.text = item.titleText
          accountItemDetails.text = item.detailsText
          // Places the icon at the start of the title, and an iconResId of 0 leaves no drawable
          // there.
          accountItemTitle.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0)
        }
  }
}
