/*
 * Fills a row for an expired package in the history list with a title, remaining time, total time
 * and validity. The holder writes all four texts on each bind. The validity line is removed from
 * the layout when there is no validity text. The row has no selection event and is never
 * selectable.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.TextView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

/**
 * Every text is optional; a null text is written as is and shows an empty TextView.
 */
class GenericListItemExpiredPackageHistory(
    val titleText: String? = null,
    val remainingText: String? = null,
    val totalText: String? = null,
    val validityText: String? = null
) : GenericListItem {
    override val viewTypeResId: Int get() {
        return R.layout.list_item_packages_history_expired
    }

    override val selectionEvent: Nothing? get() {
        return null
    }

    override val isSelectionEnabled: Boolean get() {
        return false
    }

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemExpiredPackageHistory>(containerView),
            LayoutContainer {

        /**
         * All fields are rewritten on every bind, so a recycled row does not keep another item's
         * text.
         */
        override fun onBindViewHolder(item: GenericListItemExpiredPackageHistory, position: Int) {
            containerView.findViewById<TextView>(R.id.packageHistoryTitle).apply {
                text = item.titleText
            }

            containerView.findViewById<TextView>(R.id.packageHistoryRemainingTime).apply {
                text = item.remainingText
            }

            containerView.findViewById<TextView>(R.id.packageHistoryTotalTime).apply {
                text = item.totalText
            }

            containerView.findViewById<TextView>(R.id.packageHistoryValidity).apply {
                text = item.validityText
                // Visibility is set in both branches, so a recycled row that had hidden validity
                // shows it again when the text is present.
                if (item.validityText != null) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }
    }
}
