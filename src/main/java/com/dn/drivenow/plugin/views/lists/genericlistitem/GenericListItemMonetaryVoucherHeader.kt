/*
 * Renders a section header for voucher lists that cannot be selected, holding a title and an
 * optional amount. On each bind the nested ViewHolder writes both texts and sets the container's
 * minimum height, which depends on whether an amount is present.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

class GenericListItemMonetaryVoucherHeader(val title: String, val amount: String?) : GenericListItem {
    override val selectionEvent: Nothing? get() = null
    override val viewTypeResId: Int get() = R.layout.list_item_monetaryvoucher_header
    override val isSelectionEnabled get() = false

    class ViewHolder(view: View) : GenericListItemAdapter.ViewHolder<GenericListItemMonetaryVoucherHeader>(view),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * With an amount, the WRAP_CONTENT constant is used as the minimum height. Without one, a
         * screen-width-scaled dimension resource sets the minimum.
         */
        fun getMinimumHeight(header: GenericListItemMonetaryVoucherHeader): Int {
            return if (header.amount != null) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                DnApplication.getResourceFactory().getDimensionSwScaled(R.dimen.Android_Design_rhythmDoubleAndForth )
            }
        }

        override fun onBindViewHolder(item: GenericListItemMonetaryVoucherHeader, index: Int) {
            val listItemContainer = containerView.findViewById<RelativeLayout>(R.id.listItemContainer)
            listItemContainer.minimumHeight = getMinimumHeight(item)
            containerView.findViewById<TextView>(R.id.headerText).text = item.title
            // The amount may be null, which leaves the amount view with empty text instead of text
            // from an earlier bind.
            containerView.findViewById<TextView>(R.id.amountText).text = item.amount
        }
    }
}
