/*
 * Draws one reservation option in a flyout as a tile of fixed width with an icon above its title.
 * The caller supplies the icon, title, width, active flag and the selection event, and selection
 * is always enabled. The holder looks up its views once and, on each bind, sets the text and width
 * and attaches the top drawable. It then colours the tile from isActive: a blue or grey bordered
 * background, and a blue or black tint applied to both the text and the icon. The two helper
 * methods hold that active-to-resource mapping.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.graphics.PorterDuff
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R

class GenericListItemFlyoutReservationOption(
    val iconResourceId: Int,
    val title: String,
    val isActive: Boolean,
    override val selectionEvent: Any?,
    val itemWidth: Int
) : GenericListItem {
    override val viewTypeResId: Int get() {
        return R.layout.list_item_reservation_option
    }

    override val isSelectionEnabled: Boolean get() {
        return true
    }

    /**
     * Views are looked up once in the constructor rather than on every bind.
     */
    class ViewHolder(view: View) : GenericListItemAdapter.ViewHolder<GenericListItemFlyoutReservationOption>(view) {
        private val titleView = view.findViewById<View>(R.id.list_item_title) as TextView
        /**
         * Returned as whole pixels, used as the gap between the icon and the title.
         */
        private val drawablePadding = view.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythmSixth)

        private val itemContainer = view.findViewById<View>(R.id.list_item_container) as RelativeLayout

        override fun onBindViewHolder(item: GenericListItemFlyoutReservationOption, position: Int) {
            titleView.text = item.title
            // Both the minimum width and the layout width are set, so the title takes exactly
            // itemWidth.
            titleView.minimumWidth = item.itemWidth
            titleView.layoutParams.width = item.itemWidth

            titleView.compoundDrawablePadding = drawablePadding
            // Only the top slot gets a drawable, placed at its intrinsic size.
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    DnApplication.getResourceFactory().getDrawable(item.iconResourceId),
                    null,
                    null
            )

            itemContainer.setBackgroundResource(getBackgroundResourceId(item.isActive))
            // The same colour also tints the icon. mutate() gives that drawable its own state, so
            // the filter is not shared with other drawables loaded from the same resource.
            titleView.setTextColor(getColor(item.isActive))
            // Index 1 is the top drawable set above
            titleView.compoundDrawables[1].mutate().setColorFilter(getColor(item.isActive), PorterDuff.Mode.SRC_ATOP)
        }

        /**
         * For example, true gives the blue border background and false gives the grey one.
         */
        fun getBackgroundResourceId(isActive: Boolean): Int {
            return if (isActive) {
                R.drawable.round_cornered_border_rectangle_blue
            } else {
                R.drawable.round_cornered_border_rectangle_grey
            }
        }

        /**
         * Resolves the colour resource to a colour value through the resource factory: blue when
         * active, black otherwise.
         */
        fun getColor(isActive: Boolean): Int {
            return if (isActive) {
                DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_blue)
            } else {
                DnApplication.getResourceFactory().getColor(R.color.DriveNow_Design_black)
            }
        }
    }
}
