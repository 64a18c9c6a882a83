/*
 * Shows one monetary voucher as a list row that cannot be selected. The item pairs an
 * SxDnMonetaryItem with an expired flag supplied by the caller. Its nested ViewHolder copies the
 * amount and name straight into their views, and gets the validity line and the date line from two
 * helpers that pick and format localized strings through DnApplication's resource factory.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnMonetaryItem
import com.dn.drivenow.util.formatDate
import kotlinx.android.extensions.LayoutContainer

class GenericListItemMonetaryVoucher(val monetaryVoucher: SxDnMonetaryItem, val expired: Boolean) :
        GenericListItem {
    override val selectionEvent: Nothing? get() = null
    override val viewTypeResId: Int get() = R.layout.list_item_monetaryvoucher
    override val isSelectionEnabled get() = false

    class ViewHolder(view: View) : GenericListItemAdapter.ViewHolder<GenericListItemMonetaryVoucher>(view),
        LayoutContainer {
        override val containerView: View
            get() = itemView

        /**
         * Returns only the formatted start date when remainingAmount is null; otherwise the start
         * date and the remaining amount both go into one format string.
         */
        fun getVoucherDateTimeAndAmount(item: SxDnMonetaryItem): String {
            val remainingAmount = item.remainingAmount
            return if (remainingAmount == null) {
                item.startDate.formatDate()
            } else {
                DnApplication.getResourceFactory()
                    .getString(R.string.monetarycredit_datetime_totalamount_text, item.startDate.formatDate(), remainingAmount)
            }
        }

        /**
         * Branches are tried top to bottom, so the expired flag outranks the day checks. An
         * expired voucher with no remaining amount reads as consumed, and an expired one with no
         * end date gives an empty string. A live voucher with remainingDays 0 reads as expiring
         * today even if it has an end date.
         */
        fun getVoucherValidity(item: SxDnMonetaryItem, expired: Boolean): String {
            return when {
                expired && item.remainingAmount == null -> DnApplication.getResourceFactory()
                    .getString(R.string.monetarycredit_validity_consumed)

                expired -> item.endDate?.let {
                    DnApplication.getResourceFactory()
                        .getString(R.string.monetarycredit_validity_expired_on_text, it.formatDate())
                } ?: ""
                item.remainingDays == null && item.endDate == null ->
                    DnApplication.getResourceFactory().getString(R.string.credits_validity_unlimited_text)

                item.remainingDays == 0 ->
                    DnApplication.getResourceFactory().getString(R.string.monetarycredit_expiring_today_text)

                else -> item.endDate?.let {
                    // The valid-until text needs an end date; without one (say remainingDays 5,
                    // endDate null) the elvis below falls back to the unlimited text.
                    DnApplication.getResourceFactory()
                        .getString(R.string.bonusminutes_validity_valid_until_text, it.formatDate())
                } ?: DnApplication.getResourceFactory().getString(R.string.credits_validity_unlimited_text)
            }
        }

        override fun onBindViewHolder(item: GenericListItemMonetaryVoucher, index: Int) {
            val monetaryVoucher = item.monetaryVoucher
            containerView.findViewById<TextView>(R.id.fragmentMonetaryVoucherAmount).text = monetaryVoucher.totalAmount
            containerView.findViewById<TextView>(R.id.fragmentMonetaryVoucherTitle).text = monetaryVoucher.name
            containerView.findViewById<TextView>(R.id.fragmentMonetaryVoucherValidity).text =
                getVoucherValidity(monetaryVoucher, item.expired)
            containerView.findViewById<TextView>(R.id.fragmentMonetaryVoucherDateTimeAndAmount).text =
                getVoucherDateTimeAndAmount(monetaryVoucher)
        }
    }
}
