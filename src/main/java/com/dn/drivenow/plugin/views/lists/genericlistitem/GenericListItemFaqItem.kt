/*
 * Shows one FAQ entry as its question title and an icon. The icon's selected state mirrors the
 * item's isExpanded flag. The answer is held on the item but not bound by this holder, and the row
 * is never selectable.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

class GenericListItemFaqItem(
    val question: String,
    val answer: String
) : GenericListItem {
    override val viewTypeResId: Int get() {
        return R.layout.list_item_faq_item
    }

    override val selectionEvent: Any? get() {
        return null
    }

    override val isSelectionEnabled: Boolean get() {
        return false
    }

    /**
     * Kept on the item rather than the holder, so the expanded state follows the data when rows
     * are recycled. It is only read at bind time, so a change shows after the row is bound again.
     */
    var isExpanded = false

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemFaqItem>(containerView),
            LayoutContainer {

        override fun onBindViewHolder(item: GenericListItemFaqItem, position: Int) {
            containerView.findViewById<TextView>(R.id.listItemFaqQuestionTitle).apply {
                text = item.question
            }
            // The selected state lets a state-list drawable show a different image for the
            // expanded and collapsed states.
            containerView.findViewById<ImageView>(R.id.listItemFaqQuestionIcon).apply {
                isSelected = item.isExpanded
            }
        }
    }
}
