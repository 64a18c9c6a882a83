/*
 * Renders a selectable plan-trip overview row whose tap yields the navigationEvent passed in. The
 * ViewHolder sets a leading icon tinted black, the title, and an optional value text with its own
 * leading drawable. Whether a value is present decides both the value's visibility and whether the
 * trailing action icon is tinted blue or black.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.dn.drivenow.R
import com.dn.drivenow.util.ViewUtils
import kotlinx.android.extensions.LayoutContainer

class GenericListItemPlanTripOverviewOption(
    @DrawableRes private val iconResourceId: Int,
    private val title: String,
    private val value: String?,
    @DrawableRes private val valueIconResourceId: Int,
    private val navigationEvent: Any?
) : GenericListItem {
    override val selectionEvent get() = navigationEvent
    override val viewTypeResId: Int get() = R.layout.list_item_plan_trip_overview
    override val isSelectionEnabled get() = true

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemPlanTripOverviewOption>(containerView),
        LayoutContainer {
        /**
         * SRC_IN keeps the drawable's shape but replaces its colours with the resolved colour
         * resource.
         */
        fun applyTint(view: ImageView, @ColorRes color: Int) {
            view.setColorFilter(
                view.context.resources.getColor(color),
                PorterDuff.Mode.SRC_IN
            )
        }

        override fun onBindViewHolder(item: GenericListItemPlanTripOverviewOption, index: Int) {
            containerView.findViewById<ImageView>(R.id.list_item_icon).setImageResource(item.iconResourceId)
            applyTint(containerView.findViewById(R.id.list_item_icon), R.color.DriveNow_Design_black)

            containerView.findViewById<TextView>(R.id.list_item_title).text = item.title

            // A null or empty value counts as absent. For example, value "" hides the value view
            // and leaves the action icon black, while any non-empty text shows the view and turns
            // the icon blue.
            val hasValue = !item.value.isNullOrEmpty()
            ViewUtils.setViewVisibility(containerView.findViewById(R.id.list_item_value), hasValue)

            val accentColor = if (hasValue) {
                R.color.DriveNow_Design_blue
            } else {
                R.color.DriveNow_Design_black
            }

            applyTint(containerView.findViewById(R.id.list_item_action), accentColor)

            containerView.findViewById<TextView>(R.id.list_item_value)
                .setCompoundDrawablesWithIntrinsicBounds(item.valueIconResourceId, 0, 0, 0)

            containerView.findViewById<TextView>(R.id.list_item_value).text = item.value
        }
    }
}
