/*
 * Describes a section row for a credits overview list, holding a title and a details string. The
 * row is selectable only when a selection event was supplied. Its view holder writes both strings
 * into the section layout's text views on every bind.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.TextView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

class GenericListItemCreditsOverviewSection(val titleText: String? = null,
        val detailsText: String? = null,
        override val selectionEvent: Any? = null) : GenericListItem {
    override val viewTypeResId: Int = R.layout.list_item_credits_overview_section
    /**
     * Worked out on each read, so an item built without an event, the default, stays unselectable.
     */
    override val isSelectionEnabled: Boolean
        get() = selectionEvent != null

    class ViewHolder(override val containerView: View)
        : GenericListItemAdapter.ViewHolder<GenericListItemCreditsOverviewSection>(containerView), LayoutContainer {
        override fun onBindViewHolder(item: GenericListItemCreditsOverviewSection, position: Int) {
            containerView.findViewById<TextView>(R.id.creditsOverviewSectionTitle).text = item.titleText
            containerView.findViewById<TextView>(R.id.creditsOverviewSectionDetails).text = item.detailsText
        }
    }
}
