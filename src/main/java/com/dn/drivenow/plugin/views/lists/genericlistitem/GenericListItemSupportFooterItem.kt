/*
 * Binds a support footer row that shows an info text and a call button. Tapping the button posts a
 * call-centre event on the shared event bus, carrying the item's two flags. The row itself is
 * never selectable, so the button is its only interaction.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import androidx.annotation.LayoutRes
import com.dn.drivenow.R
import com.dn.drivenow.event.CallCenterDoCallEvent
import com.draledor.common.eventbus.SxEventBus
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_support_content_footer.*

class GenericListItemSupportFooterItem(
        val infoText: String,
        val isFaqPresent: Boolean,
        val showCustomerServiceAtBottomForExperiment: Boolean

) : GenericListItem {

    // A null event together with disabled selection keeps the whole row from reacting to taps.
    override val selectionEvent: Any?
        get() = null

    @LayoutRes
    override val viewTypeResId: Int = R.layout.list_item_support_content_footer

    override val isSelectionEnabled: Boolean
        get() = false

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemSupportFooterItem>(containerView), LayoutContainer {

        override fun onBindViewHolder(item: GenericListItemSupportFooterItem, position: Int) {
            fragmentSupportInfoTextViewFaq.text = item.infoText
            // The listener is replaced on each bind and captures the current item, so a recycled
            // row posts the flags of the item it now shows.
            fragmentSupportCallServiceHelpLineFaq.setOnClickListener {
                SxEventBus.postEvent(CallCenterDoCallEvent(item.isFaqPresent, item.showCustomerServiceAtBottomForExperiment))
            }
        }
    }

}
