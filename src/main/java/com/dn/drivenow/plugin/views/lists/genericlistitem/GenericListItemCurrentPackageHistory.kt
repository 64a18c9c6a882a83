/*
 * Describes a current-package history row with title, remaining, total and validity texts, a
 * loading overlay and an optional overflow menu. Binding fills the texts, hides the validity line
 * when it has no text, then calls initOverflowMenu. That call sets the remaining-time margin and
 * decides whether the overflow button shows and whether it reacts to taps. A tap builds a
 * PopupMenu from a menu resource and hides the known entries whose ids are absent from the event
 * map. Choosing an entry posts every event listed under that id to SxEventBus. The row itself is
 * never selectable.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import com.dn.drivenow.R
import com.draledor.common.eventbus.SxEventBus
import kotlinx.android.extensions.LayoutContainer

class GenericListItemCurrentPackageHistory(val titleText: String? = null,
        val remainingText: String? = null,
        val totalText: String? = null,
        val validityText: String? = null,
        val overflowActionEvents: Map<Int, List<Any>>? = null,
        val overflowClickEvent: Any?,
        val isLoading: Boolean = false,
        val isMenuVisible: Boolean = false,
        val omitMenuSpace: Boolean = false) : GenericListItem {

    override val selectionEvent: Nothing? = null
    override val viewTypeResId: Int = R.layout.list_item_packages_history_current
    override val isSelectionEnabled: Boolean = false

    class ViewHolder(override val containerView: View)
        : GenericListItemAdapter.ViewHolder<GenericListItemCurrentPackageHistory>(containerView), LayoutContainer {

        /**
         * Read once per holder; used as the remaining-time text's right margin unless the item
         * asks to omit menu space.
         */
        val titleRightMarginForMenuSpace: Int = containerView.resources.getDimensionPixelSize(R.dimen.Android_Design_rhythmThird)

        override fun onBindViewHolder(item: GenericListItemCurrentPackageHistory, position: Int) {
            containerView.findViewById<TextView>(R.id.packageHistoryTitle).text = item.titleText
            containerView.findViewById<TextView>(R.id.packageHistoryRemainingTime).text = item.remainingText
            containerView.findViewById<TextView>(R.id.packageHistoryTotalTime).text = item.totalText
            containerView.findViewById<TextView>(R.id.packageHistoryValidity).text = item.validityText
            // A null validity text sets the view to GONE, so it takes no space in the layout
            // rather than leaving a blank gap.
            containerView.findViewById<TextView>(R.id.packageHistoryValidity).visibility = if (item.validityText != null) View.VISIBLE else View.GONE
            containerView.findViewById<RelativeLayout>(R.id.packageHistoryLoadingLayout).visibility = if (item.isLoading) View.VISIBLE else View.GONE

            initOverflowMenu(item.overflowActionEvents, item.isLoading, item.overflowClickEvent, item.isMenuVisible, item.omitMenuSpace)
        }

        fun initOverflowMenu(menuEvents: Map<Int, List<Any>>?, isLoading: Boolean, overflowClickEvent: Any?, isMenuVisible: Boolean, omitMenuSpace: Boolean) {
            val remainingTimeLayoutParams = containerView.findViewById<TextView>(R.id.packageHistoryRemainingTime).layoutParams as RelativeLayout.LayoutParams
            remainingTimeLayoutParams.rightMargin = if (omitMenuSpace) 0 else titleRightMarginForMenuSpace

            // The button shows only when the map has at least one entry and isMenuVisible is true;
            // for example, isMenuVisible true with an empty map still hides it.
            if (menuEvents != null && menuEvents.isNotEmpty() && isMenuVisible) {
                containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).visibility = View.VISIBLE

                if (isLoading) {
                    // While loading, the button stays visible but its listener is cleared, so taps
                    // do nothing.
                    containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).setOnClickListener(null)
                } else {
                    containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The popup is shown first, then the click event is posted.
                            showOverflowMenu(menuEvents)
                            if (overflowClickEvent != null) {
                                SxEventBus.postEvent(overflowClickEvent)
                            }
                        }
                    })
                }
            } else {
                containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).visibility = View.GONE
                // Clearing the listener keeps a recycled holder from acting on an earlier item's
                // events.
                containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).setOnClickListener(null)
            }
        }

        fun showOverflowMenu(menuEvents: Map<Int, List<Any>>) {
            val menu = PopupMenu(containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton).context, containerView.findViewById<ImageButton>(R.id.packageHistoryOverflowButton))
            menu.inflate(R.menu.popup_menu_current_package_history)
            setupMenuItems(menu, menuEvents)
            menu.setOnMenuItemClickListener(getMenuListener(menuEvents))
            menu.show()
        }

        fun getMenuListener(menuEvents: Map<Int, List<Any>>): PopupMenu.OnMenuItemClickListener {
            return PopupMenu.OnMenuItemClickListener { item ->
                for ((menuId, value) in menuEvents) {
                    if (menuId == item.itemId) {
                        for (event in value) {
                            SxEventBus.postEvent(event)
                        }
                    }
                }
                // Returning true marks the click as handled, even when no entry matched.
                true
            }
        }

        // Hides menu entries that have no events attached
        fun setupMenuItems(menu: PopupMenu, menuEvents: Map<Int, Any>) {
            // The caller's Map<Int, List<Any>> fits this Map<Int, Any> parameter because Kotlin's
            // Map is covariant in its value type.
            if (!menuEvents.containsKey(R.id.item_package_current_history_drawer_action_button)) {
                hideMenuItem(menu, R.id.item_package_current_history_drawer_action_button)
            }
            if (!menuEvents.containsKey(R.id.item_package_current_history_drawer_action_button_2)) {
                hideMenuItem(menu, R.id.item_package_current_history_drawer_action_button_2)
            }
            if (!menuEvents.containsKey(R.id.item_package_current_history_drawer_action_button_1)) {
                hideMenuItem(menu, R.id.item_package_current_history_drawer_action_button_1)
            }
        }

        fun hideMenuItem(menu: PopupMenu, menuItemId: Int) {
            val menuItem = menu.menu.findItem(menuItemId)
            // findItem returns null when the inflated menu has no item with this id, and then
            // nothing is changed.
            if (menuItem != null) {
                menuItem.isVisible = false
                menuItem.isEnabled = false
            }
        }
    }
}
