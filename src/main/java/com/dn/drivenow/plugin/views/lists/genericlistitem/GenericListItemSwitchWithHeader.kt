package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.CompoundButton
import androidx.annotation.LayoutRes
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_switch_with_header.*

/**
 * Item type with a primary switch button and a header
 *
 * A listener gets invoked as soon as the switch button gets pressed.
 *
 * @param header display content for the action title.
 * @param title display the title of the list item.
 * @param isChecked represents the current state of the switch button.
 * @param isEnabled controls if the switch button is interactable or not.
 * @param listener callback given whenever the switch button was pressed (see [CompoundButton.OnCheckedChangeListener]).
 */
class GenericListItemSwitchWithHeader(
        val header: String,
        val title: String,
        val isChecked: Boolean,
        val isEnabled: Boolean,
        val listener: CompoundButton.OnCheckedChangeListener
) : GenericListItem {

    // Rows are never selectable; interaction goes only through the switch and its listener.
    override val selectionEvent: Nothing?
        get() = null

    @LayoutRes
    override val viewTypeResId: Int = R.layout.list_item_switch_with_header

    override val isSelectionEnabled: Boolean
        get() = false

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemSwitchWithHeader>(containerView),
            LayoutContainer {

        override fun onBindViewHolder(item: GenericListItemSwitchWithHeader, position: Int) {
            genericListItemSwitchWithHeaderHeader.text = item.header
            genericListItemSwitchWithHeaderTitle.text = item.title
            // The old listener is removed before isChecked is set. Otherwise setting the state in
            // code would fire the listener of the previously bound item on a reused holder. This
            // item's listener is attached only once the state is in place.
            genericListItemSwitchWithHeaderSwitch.setOnCheckedChangeListener(null)
            genericListItemSwitchWithHeaderSwitch.isChecked = item.isChecked
            genericListItemSwitchWithHeaderSwitch.isEnabled = item.isEnabled
            genericListItemSwitchWithHeaderSwitch.setOnCheckedChangeListener(item.listener)
        }
    }
}
