/*
 * Draws a row with an optional icon and a title in a chosen text colour. The item's event doubles
 * as the selection event, and the row counts as selectable only when an event was given. On each
 * bind the holder writes the title, resolves the colour resource and sets the icon. It hides the
 * icon view when no icon id is present.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

/**
 * iconResId 0 means no icon. textColor is a colour resource id, not a colour value; it is resolved
 * at bind time.
 */
class GenericListItemIconText(
        val titleText: String? = null,
        val iconResId: Int = 0,
        val textColor: Int = R.color.DriveNow_Design_TextColor_default,
        val event: Any? = null
) : GenericListItem {
    override val viewTypeResId: Int get() {
        return R.layout.list_item_icon_text
    }

    override val selectionEvent: Any? get() {
        return event
    }

    /**
     * For example, an item built without an event has a null selection event and is not
     * selectable.
     */
    override val isSelectionEnabled: Boolean get() {
        return event != null
    }

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemIconText>(containerView),
            LayoutContainer {

        override fun onBindViewHolder(item: GenericListItemIconText, position: Int) {
            containerView.findViewById<TextView>(R.id.listItemTitle).apply {
                text = item.titleText
            }

            containerView.findViewById<TextView>(R.id.listItemTitle).apply {
                // The colour resource is resolved through the resource factory on every bind.
                setTextColor(DnApplication.getResourceFactory().getColor(item.textColor))
            }

            containerView.findViewById<ImageView>(R.id.listItemIcon).apply {
                setImageResource(item.iconResId)
            }

            containerView.findViewById<ImageView>(R.id.listItemIcon).apply {
                // Visibility is set in both branches, so a recycled row that had no icon shows the
                // icon again when one is given.
                visibility = if (item.iconResId == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }
}
