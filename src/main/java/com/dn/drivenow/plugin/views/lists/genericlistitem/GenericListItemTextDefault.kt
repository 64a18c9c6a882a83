package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.content.res.Resources
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import com.dn.drivenow.R
import com.dn.drivenow.util.setHtmlText
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_text_default.*

/**
 * Generic item type that can be used as a static content display (TextView Adapter).
 * @param textColorResource Refers to the color resource of the title.
 * @param titleText Refers to the title of the item.
 * @param paddingLeftResource refers to the resource of the left padding of the TextView.
 * @param paddingTopResource Refers to the resource of the top padding of the TextView.
 * @param paddingBottomResource Refers to the resource of the bottom padding of the TextView.
 * @param paddingRightResource Refers to the resource of the right padding of the TextView.
 * @param gravity contains constants for the vertical and horizontal gravity
 * @param hasAutoLink Sets whether to recognize hyperlinks (specified by the URLSpan text spans) in the text set by setText and related methods.
 */
class GenericListItemTextDefault(
        val titleText: String?,
        @ColorRes val textColorResource: Int = -1,
        @DimenRes val paddingLeftResource: Int = -1,
        @DimenRes val paddingTopResource: Int = -1,
        @DimenRes val paddingBottomResource: Int = -1,
        @DimenRes val paddingRightResource: Int = -1,
        val gravity: Int = Gravity.START,
        val hasAutoLink: Boolean = false
) : GenericListItem {

    @LayoutRes
    override val viewTypeResId: Int = R.layout.list_item_text_default

    override val selectionEvent: Nothing?
        get() = null

    override val isSelectionEnabled: Boolean
        get() = false

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemTextDefault>(containerView),
            LayoutContainer {

        /**
         * Resolved once per holder and reused on every bind.
         */
        private val defaultPadding = containerView.context.resources.getDimension(R.dimen.Android_Design_rhythmThird).toInt()

        override fun onBindViewHolder(item: GenericListItemTextDefault, position: Int) {
            val resources = containerView.context.resources

            // Link handling and link color are applied only when hasAutoLink is true.
            if (item.hasAutoLink) {
                genericListItemDefaultTitle.movementMethod = LinkMovementMethod.getInstance()
                genericListItemDefaultTitle.setLinkTextColor(resources.getColor(R.color.DriveNow_Design_blue))
            }
            genericListItemDefaultTitle.setHtmlText(item.titleText)

            // A color id of 0 or below, such as the default -1, leaves the current text color
            // unchanged.
            if (item.textColorResource > 0) {
                genericListItemDefaultTitle.setTextColor(resources.getColor(item.textColorResource))
            }

            val paddingLeft = resources.getPaddingOrDefault(item.paddingLeftResource)
            val paddingRight = resources.getPaddingOrDefault(item.paddingRightResource)
            val paddingBottom = resources.getPaddingOrDefault(item.paddingBottomResource)
            val paddingTop = resources.getPaddingOrDefault(item.paddingTopResource)

            // All four sides are set on every bind. Sides not given get defaultPadding, not the
            // layout's own padding.
            genericListItemDefaultTitle.setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    paddingBottom
            )
            // Applied on every bind and defaults to Gravity.START.
            genericListItemDefaultTitle.gravity = item.gravity
        }

        /**
         * Ids of 0 or below, including the default -1, fall back to defaultPadding. getDimension
         * is truncated by toInt, so 12.7px becomes 12.
         */
        fun Resources.getPaddingOrDefault(@DimenRes resourceId: Int): Int =
                if (resourceId > 0) getDimension(resourceId).toInt() else defaultPadding
    }

    companion object
}
