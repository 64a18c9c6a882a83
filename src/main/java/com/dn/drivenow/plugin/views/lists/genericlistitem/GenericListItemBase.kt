/*
 * Holds the shared data for rows with an icon, title and subtitle. Its open ViewHolder binds those
 * fields, so subclasses can call super and then add their own views. The title colour and font
 * size default to 0, and the binder reads 0 as keep the layout's own styling.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import kotlinx.android.synthetic.main.list_item_action_image.view.*

/**
 * This class is the base class for some concrete generic list item classes.
 *
 */
abstract class GenericListItemBase(var iconResourceId: Int = 0,
                                   val title: String,
                                   val subTitle: String? = null,
                                   private val onSelectionEvent: Any? = null,
                                   open val titleTextColor: Int = 0,
                                   open val titleTextFontSize: Int = 0) : GenericListItem {

  override val selectionEvent: Any?
    get() = onSelectionEvent

  /**
   * A concrete ViewHolder implementation that binds information to the view.
   */
  open class ViewHolder<T : GenericListItemBase>(view: View) : GenericListItemAdapter.ViewHolder<T>(view) {
    /**
     * The views are nullable, so a layout that lacks one of these ids simply skips that binding
     * through the safe calls below.
     */
    val iconImageView: ImageView? = view.iconImage
    val titleTextView: TextView? = view.titleTextView
    val subTitleTextView: TextView? = view.listItem_text_secondary

    override fun onBindViewHolder(item: T, position: Int) {
      iconImageView?.setImageResource(item.iconResourceId)
      titleTextView?.text = item.title
      // Only a null subtitle hides the view, so an empty string still shows it.
      subTitleTextView?.visibility = if (item.subTitle == null)
        View.GONE
      else
        View.VISIBLE
      subTitleTextView?.text = item.subTitle
      if (item.titleTextColor != 0) {
        titleTextView?.setTextColor(item.titleTextColor)
      }
      if (item.titleTextFontSize != 0) {
        // The size is read as raw pixels, so a value of 42 sets 42px rather than 42sp.
        titleTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.titleTextFontSize.toFloat())
      }
    }
  }
}
