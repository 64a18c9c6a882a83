/*
 * Shows a list row with an HTML title, optional joined detail lines, an optional action label and
 * icon, and an adjustable top padding. The item only holds values and resource ids. Its ViewHolder
 * resolves those ids against the row's own resources each time a row is bound, with one bind step
 * per visual part. The companion builds two presets: an action row, selectable when given an
 * event, and a header, which is never selectable.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.res.ResourcesCompat
import com.dn.drivenow.R
import com.dn.drivenow.util.setHtmlText
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_smart.*

/**
 * Generic item type that can be used for a static content display.
 *
 * Arbitrary action with a title text and optional details text.
 * e.g. ("Cancel trip with details, "Cancelling trip may involve charges")
 */
class GenericListItemSmart(
        val titleText: String?,
        val detailsTexts: List<String>? = null,
        var actionText: String? = null,
        @DrawableRes var actionImage: Int = R.drawable.ic_fastlane_plan_trip_arrow_blue,
        @ColorRes var actionColor: Int = R.color.DriveNow_Design_blue,
        @DimenRes var paddingTop: Int = R.dimen.DriveNow_ListItem_Default_paddingTop,
        private val event: Any? = null
) : GenericListItem {

    @LayoutRes
    override val viewTypeResId: Int = R.layout.list_item_smart

    override val selectionEvent: Any?
        get() = event

    // A row is selectable exactly when an event was passed in; header always passes null, so
    // headers never are.
    override val isSelectionEnabled: Boolean
        get() = event != null

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemSmart>(containerView),
            LayoutContainer {

        /**
         * Every part is rebound on each call, so a recycled row never keeps the previous item's
         * text, visibility or padding.
         */
        override fun onBindViewHolder(item: GenericListItemSmart, position: Int) {
            bindTitle(item)
            bindDetails(item)
            bindActionText(item)
            bindActionImage(item)
            bindPadding(item)
        }

        fun bindDetails(smart: GenericListItemSmart) {
            // Empty entries are dropped before joining, and a null list gives null details.
            // Example: ["a", "", "b\n"] becomes "a\nb".
            val details = smart.detailsTexts?.filterNotNull()
                    ?.filter { it.isNotEmpty() }
                    ?.let { texts ->
                        buildString {
                            for (index in texts.indices) {
                                // Only the last entry loses its trailing line break
                                if (index == texts.lastIndex)
                                    append(texts[index].removeSuffix("\n"))
                                else
                                    append(texts[index] + "\n")
                            }
                        }
                    }
            smartDetails.setHtmlText(details)
            // Hides the view both for a null list and for one that filters down to nothing, since
            // buildString then returns "".
            smartDetails.visibility = if (details.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        fun bindTitle(smart: GenericListItemSmart) {
            smartTitle.setHtmlText(smart.titleText)
            // The title is tinted with actionColor, so the header preset's default text colour
            // also colours its title.
            smartTitle.setTextColor(getResolvedActionColor(smart))
        }

        fun bindActionText(smart: GenericListItemSmart) {
            when {
                // Blank labels, not only null ones, hide the action text.
                smart.actionText.isNullOrBlank() -> {
                    smartActionText.visibility = View.GONE
                }
                else -> {
                    smartActionText.visibility = View.VISIBLE
                    smartActionText.text = smart.actionText
                    smartActionText.setTextColor(getResolvedActionColor(smart))
                }
            }
        }

        fun bindActionImage(smart: GenericListItemSmart) {
            when {
                // Valid drawable ids are positive, so the 0 passed by header hides the icon.
                smart.actionImage > 0 -> {
                    smartActionImage.visibility = View.VISIBLE
                    smartActionImage.setImageResource(smart.actionImage)
                }
                else -> smartActionImage.visibility = View.GONE
            }
        }

        /**
         * Only the top padding changes; the other sides are read back from the layout, so their
         * XML values are kept.
         */
        fun bindPadding(smart: GenericListItemSmart) {
            val paddingLeft: Int = smartRootLayout.paddingLeft
            // Zero falls back to the same dimension used as the constructor default; for example,
            // header(showTopDivider = true, …) passes 0 and gets the default top padding.
            val paddingTop: Int = if (smart.paddingTop > 0) getResolvedPaddingTop(smart) else defaultPaddingTop
            val paddingRight: Int = smartRootLayout.paddingRight
            val paddingBottom: Int = smartRootLayout.paddingBottom

            smartRootLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }

        /**
         * Resolved to pixels on every access rather than cached.
         */
        val defaultPaddingTop: Int
            get() = containerView.resources.getDimensionPixelSize(R.dimen.DriveNow_ListItem_Default_paddingTop)

        /**
         * Resolving through the context theme lets theme-dependent colour resources resolve
         * correctly.
         */
        fun getResolvedActionColor(smart: GenericListItemSmart) =
                ResourcesCompat.getColor(containerView.resources, smart.actionColor, containerView.context.theme)

        fun getResolvedPaddingTop(smart: GenericListItemSmart) = containerView.resources.getDimensionPixelSize(smart.paddingTop)
    }

    companion object {
        /**
         * Keeps the default blue colour and arrow icon; the row is selectable only if event is
         * non-null.
         */
        fun actionTitleDetails(event: Any?, title: String?, vararg detailsText: String): GenericListItemSmart = GenericListItemSmart(
                titleText = title,
                detailsTexts = detailsText.toList(),
                event = event)

        /**
         * Hides the icon and uses the default text colour; showTopDivider true gives the default
         * top padding, false the header-specific one.
         */
        fun header(showTopDivider: Boolean, title: String?, vararg detailsText: String): GenericListItemSmart = GenericListItemSmart(
                titleText = title,
                detailsTexts = detailsText.toList(),
                actionImage = 0,
                actionColor = R.color.DriveNow_Design_TextColor_default,
                paddingTop = if (showTopDivider) 0 else R.dimen.DriveNow_ListItem_Smart_Header_paddingTop,
                event = null)

    }

}
