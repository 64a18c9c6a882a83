/*
 * Builds a selectable list row for picking the private or business account type. The item supplies
 * the layout and the event sent when the row is chosen. Its ViewHolder binds an item in two steps:
 * it sets the label and colours it by checked state, then shows or hides the check icon.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.SxDnAccountType
import com.dn.drivenow.util.ViewUtils

import kotlinx.android.extensions.LayoutContainer

class ListItemAccountTypeSwitchDialog(
    val accountType: SxDnAccountType,
    val isChecked: Boolean,
    private val selectorEvent: Any?
) : GenericListItem {
    override val viewTypeResId: Int get() = R.layout.list_item_account_type_switch
    override val isSelectionEnabled: Boolean get() = true
    override val selectionEvent: Any? get() = selectorEvent

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<ListItemAccountTypeSwitchDialog>(containerView), LayoutContainer {
        val res: Resources = containerView.resources

        fun setupAccountText(item: ListItemAccountTypeSwitchDialog) {
            // The when has no else branch, so every SxDnAccountType value needs a label branch
            // here or this expression stops compiling.
            containerView.findViewById<TextView>(R.id.accountTypeSwitchText).text = when(item.accountType) {
                SxDnAccountType.PRIVATE -> res.getString(R.string.word_private)
                SxDnAccountType.BUSINESS -> res.getString(R.string.word_business)
            }

            // A checked row shows its label in the blue design colour; an unchecked row uses the
            // default text colour.
            containerView.findViewById<TextView>(R.id.accountTypeSwitchText).setTextColor(when(item.isChecked) {
                true -> toColor(R.color.DriveNow_Design_blue)
                false -> toColor(R.color.DriveNow_Design_TextColor_default)
            })
        }

        /**
         * The check icon's visibility follows isChecked, so only the selected account type shows
         * it.
         */
        fun setupCheckMark(item: ListItemAccountTypeSwitchDialog) = ViewUtils.setViewVisibility(containerView.findViewById<ImageView>(R.id.accountTypeSwitchIcon), item.isChecked)

        /**
         * Turns a colour resource id into a colour int through the view's context.
         */
        fun toColor(colorRes: Int): Int = ContextCompat.getColor(containerView.context, colorRes)

        override fun onBindViewHolder(item: ListItemAccountTypeSwitchDialog, position: Int) {
            setupAccountText(item)
            setupCheckMark(item)
        }
    }
}
