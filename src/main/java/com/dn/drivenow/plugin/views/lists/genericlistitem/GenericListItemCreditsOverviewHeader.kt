/*
 * Describes a header row for a credits overview list that can't be selected. The item holds a
 * title and an amount string. Its nested view holder copies both strings into the header layout's
 * two text views on every bind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.TextView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

class GenericListItemCreditsOverviewHeader(val titleText: String? = null,
        val amountText: String? = null) : GenericListItem {
    override val viewTypeResId: Int = R.layout.list_item_credits_overview_header
    /**
     * Typed Nothing? so this header can never carry a selection event.
     */
    override val selectionEvent: Nothing? = null
    override val isSelectionEnabled: Boolean = false

    class ViewHolder(override val containerView: View)
        : GenericListItemAdapter.ViewHolder<GenericListItemCreditsOverviewHeader>(containerView), LayoutContainer {
        override fun onBindViewHolder(item: GenericListItemCreditsOverviewHeader, position: Int) {
            containerView.findViewById<TextView>(R.id.creditsOverviewHeaderTitle).text = item.titleText
            containerView.findViewById<TextView>(R.id.creditsOverviewHeaderAmount).text = item.amountText
        }
    }
}
