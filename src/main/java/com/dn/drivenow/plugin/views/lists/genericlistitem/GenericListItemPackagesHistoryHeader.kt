/*
 * Renders a header for the packages history list that cannot be selected, with an optional title
 * text and minutes text. Its ViewHolder reads two spacing dimensions once when it is built. On
 * each bind it applies a top margin to headers that are not first, and a right margin on the
 * minutes text unless menu space is omitted.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

class GenericListItemPackagesHistoryHeader(
    val titleText: String? = null,
    val minutesText: String? = null,
    val isFirstHeader: Boolean = false,
    val omitMenuSpace: Boolean = false
) : GenericListItem {
    override val selectionEvent: Nothing? get() = null
    override val viewTypeResId: Int get() = R.layout.list_item_packages_history_header
    override val isSelectionEnabled: Boolean get() = false

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemPackagesHistoryHeader>(containerView),
        LayoutContainer {

        /**
         * Top margin placed above each header after the first, to separate consecutive sections.
         */
        private val nextHeaderMargin: Int = containerView.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythm)
        private val titleRightMarginForMenuSpace: Int =
            containerView.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythmThird)

        override fun onBindViewHolder(item: GenericListItemPackagesHistoryHeader, index: Int) {
            // Only headers that are not first have their top margin set here; a first header
            // leaves its root layout params unchanged.
            if (!item.isFirstHeader) {
                (containerView.findViewById<RelativeLayout>(R.id.packagesHistoryHeaderRootLayout).layoutParams as RecyclerView.LayoutParams).setMargins(
                    0,
                    nextHeaderMargin,
                    0,
                    0
                )
            }

            (containerView.findViewById<TextView>(R.id.packageHistoryHeaderMinutes).layoutParams as RelativeLayout.LayoutParams).rightMargin =
                if (item.omitMenuSpace) 0 else titleRightMarginForMenuSpace
            // A null title or minutes text shows as empty.
            containerView.findViewById<TextView>(R.id.packagesHistoryHeaderTitle).text = item.titleText
            containerView.findViewById<TextView>(R.id.packageHistoryHeaderMinutes).text = item.minutesText
        }
    }
}
