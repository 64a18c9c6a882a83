/*
 * Builds an action row on top of GenericListItemBase that can show a loading spinner in place of
 * its icon and can be indented by a left padding. While isLoading is true the row reports
 * selection as disabled. The ViewHolder lets the base class bind first, then switches the spinner
 * and icon and adjusts margins depending on whether an icon was given and whether it should be
 * centred.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dn.drivenow.R
import com.dn.drivenow.util.ViewUtils

class GenericListItemOverflowAction(
    @StringRes titleResourceId: Int,
    title: String,
    subtitle: String? = null,
    selectionEvent: Any?,
    @DrawableRes iconResourceId: Int = 0,
    private val isLoading: Boolean,
    private val isIconCenterVertical: Boolean = false,
    private val leftPadding: Int,
    private val isSingleLineTitle: Boolean = false
) :
    GenericListItemBase(titleResourceId, title, subtitle, selectionEvent, iconResourceId) {
    /**
     * Shorter form for rows without a subtitle. It keeps the defaults: no icon, icon not centred
     * and a multi-line title.
     */
    constructor(@StringRes titleResourceId: Int, title: String, selectionEvent: Any?, isLoading: Boolean, leftPadding: Int) : this(
        titleResourceId, title,
        subtitle = null, selectionEvent = selectionEvent, isLoading = isLoading, leftPadding = leftPadding)

    override val isSelectionEnabled: Boolean get() {
        return !isLoading
    }

    override val viewTypeResId: Int get() {
        return R.layout.list_item_overflow_action
    }

    class ViewHolder(view: View) : GenericListItemBase.ViewHolder<GenericListItemOverflowAction>(view), GenericListDecoratedItem {
        /**
         * Both views are looked up once per holder and are typed nullable because findViewById
         * returns null when the layout lacks the id.
         */
        private val loading: ProgressBar? = view.findViewById(R.id.loading)
        private val textContainer: LinearLayout? = view.findViewById(R.id.text_container)

        override fun onBindViewHolder(item: GenericListItemOverflowAction, position: Int) {
            // Base binding runs first, so the title, icon and margin changes below are applied on
            // top of it.
            super.onBindViewHolder(item, position)
            if (item.isSingleLineTitle) {
                titleTextView?.maxLines = 1
            }
            // isLoading drives both calls with opposite flags, so the spinner and the icon switch
            // together.
            ViewUtils.setViewVisibility(loading!!, item.isLoading)
            ViewUtils.setViewInvisibility(iconImageView!!, !item.isLoading)

            if (item.iconResourceId == 0) { // no icon - indent the text container by leftPadding instead
              iconImageView.visibility = View.GONE
              val lp = textContainer?.layoutParams as RelativeLayout.LayoutParams
              lp.setMargins(item.leftPadding, lp.topMargin, lp.rightMargin, lp.bottomMargin)
              textContainer.layoutParams = lp
            } else if (item.isIconCenterVertical) {
                // An icon that must be centred takes leftPadding as its own left margin, with the
                // other margins set to 0, and is centred vertically. Font padding is turned off so
                // the title lines up with it.
                val params = iconImageView.layoutParams as RelativeLayout.LayoutParams
                params.setMargins(item.leftPadding, 0, 0, 0)
                params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                iconImageView.layoutParams = params
                titleTextView?.includeFontPadding = false
            }
        }
    }
}
