/*
 * Builds a display-only list row that shows a public transport line's name on a coloured badge.
 * The ViewHolder sets the name first. It then applies the route's text colour and badge colour,
 * each resolved through getResolvedColorFromHashcode, but only when that string is non-empty.
 * Last, it tints the border from the line colour.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnPublicTransportLineRoute
import com.dn.drivenow.util.adjustColorBrightnessByFactor
import com.dn.drivenow.util.applyColorFilterToDrawable
import com.dn.drivenow.util.getResolvedColorFromHashcode

import kotlinx.android.extensions.LayoutContainer

class PublicTransportLineListItem(
    val lineRoute: SxDnPublicTransportLineRoute
) : GenericListItem {

    override val viewTypeResId: Int get() {
        return R.layout.list_item_transportation_line
    }

    /**
     * Rows cannot be picked: selection is off and no selection event is supplied.
     */
    override val isSelectionEnabled: Boolean get() {
        return false
    }

    override val selectionEvent: Any? get() {
        return null
    }

    class ViewHolder(
        override val containerView: View
    ) : GenericListItemAdapter.ViewHolder<PublicTransportLineListItem>(containerView), LayoutContainer {

        override fun onBindViewHolder(item: PublicTransportLineListItem, position: Int) {
            containerView.findViewById<TextView>(R.id.transportationLineText).text = item.lineRoute.name
            // An empty textColor keeps the text colour the layout already has.
            if (item.lineRoute.textColor.isNotEmpty()) {
                containerView.findViewById<TextView>(R.id.transportationLineText).setTextColor(item.lineRoute.textColor.getResolvedColorFromHashcode(containerView.context))
            }

            // An empty color leaves the badge drawable without a colour filter.
            if (item.lineRoute.color.isNotEmpty()) {
                containerView.findViewById<ImageView>(R.id.transportationLineBackground).drawable.applyColorFilterToDrawable(item.lineRoute.color.getResolvedColorFromHashcode(containerView.context))
            }

            // The border is drawn in a darker shade of the line colour
            containerView.findViewById<ImageView>(R.id.transportLineBackgroundBorder).background.applyColorFilterToDrawable(item.lineRoute.color.getResolvedColorFromHashcode(containerView.context).adjustColorBrightnessByFactor(-0.3F))
        }
    }

    companion object
}
