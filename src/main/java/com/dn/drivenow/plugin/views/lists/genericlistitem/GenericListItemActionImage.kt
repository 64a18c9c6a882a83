/*
 * Describes a selectable list row that shows a trailing action image beside an optional icon and
 * title, built on GenericListItemBase. The item only carries display settings. Its ViewHolder
 * reads them on each bind, lets the base class fill the shared views, then sets the action image,
 * title line limit, icon visibility and margins.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dn.drivenow.R

import kotlinx.android.synthetic.main.list_item_action_image.view.*

class GenericListItemActionImage(iconResourceId: Int = 0, title: String,
                                 subTitle: String? = null,
                                 selectionEvent: Any,
                                 override val titleTextColor: Int = 0,
                                 var actionImage: Int,
                                 val isIconCenterVertical: Boolean = false,
                                 val leftPadding: Int = 0,
                                 val isSingleLineTitle: Boolean = false) : GenericListItemBase(iconResourceId, title, subTitle, selectionEvent) {
  override val viewTypeResId: Int
    get() = R.layout.list_item_action_image
  override val isSelectionEnabled: Boolean
    get() = true

  // Passes 0 as the icon, so binding takes the hidden-icon branch and indents the text by
  // leftPadding, which stays 0.
  constructor(title: String, actionImage: Int, event: Any) : this(0, title, selectionEvent = event, actionImage = actionImage)

  class ViewHolder(view: View) : GenericListItemBase.ViewHolder<GenericListItemActionImage>(view), GenericListDecoratedItem {
    val actionImageView: ImageView? = view.actionImage
    val textContainer: LinearLayout? = view.textContainer

    override fun onBindViewHolder(item: GenericListItemActionImage, position: Int) {
      super.onBindViewHolder(item, position)
      actionImageView?.setImageResource(item.actionImage)
      titleTextView?.maxLines = if (item.isSingleLineTitle) 1 else Int.MAX_VALUE
      // Reset on every bind because holders are reused; a prior icon-less item would otherwise
      // leave it hidden.
      iconImageView?.visibility = View.VISIBLE

      if (item.iconResourceId == 0) {
        iconImageView?.visibility = View.GONE
        // Requires a RelativeLayout parent; a missing textContainer makes this cast throw.
        val params = textContainer?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(item.leftPadding, params.topMargin, params.rightMargin, params.bottomMargin)
        textContainer.layoutParams = params
      } else if (item.isIconCenterVertical) {
        // Reached only when an icon exists; its other margins are zeroed.
        val params = iconImageView?.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(item.leftPadding, 0, 0, 0)
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        iconImageView?.layoutParams = params
        titleTextView?.includeFontPadding = false
      }
    }
  }

}
