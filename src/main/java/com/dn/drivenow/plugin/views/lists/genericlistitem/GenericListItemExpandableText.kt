/*
 * Builds a list row that starts with a show label and, when tapped, reveals a content text and a
 * hide label, and goes back to the show label when the hide label is tapped. The item only carries
 * texts, margin overrides and two callbacks. Its ViewHolder writes the texts, shows the show label
 * only when there is content, and installs the two click listeners. Each listener switches the
 * visibility of all three views, moves the content's top margin between two dimension resources,
 * and then calls the item's matching callback.
 */
package com.dn.drivenow.plugin.views.lists.genericlistitem

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dn.drivenow.R
import kotlinx.android.extensions.LayoutContainer

/**
 * A marginTop or marginBottom of -1 means no override. The two callbacks run only from the click
 * listeners, after the views have been switched.
 */
class GenericListItemExpandableText(
        val content: String? = null,
        val showActionText: String? = null,
        val hideActionText: String? = null,
        val marginTop: Int = -1,
        val marginBottom: Int = -1,
        val onShowAction: () -> Unit,
        val onHideAction: () -> Unit
) : GenericListItem {
    override val viewTypeResId: Int get() {
        return R.layout.list_item_expandable_text
    }

    /**
     * Typed Nothing?, so this can only ever be null: the row has no selection event.
     */
    override val selectionEvent: Nothing? get() {
        return null
    }

    /**
     * Row taps are not selections here; the only interaction is through the show and hide labels.
     */
    override val isSelectionEnabled: Boolean get() {
        return false
    }

    companion object

    class ViewHolder(override val containerView: View) : GenericListItemAdapter.ViewHolder<GenericListItemExpandableText>(containerView),
            LayoutContainer {

        /**
         * Read once per holder and truncated to Int. It is the collapsed top margin of the content
         * and the fallback for the show label's margins.
         */
        private val defaultMargin = containerView.context.resources.getDimension(R.dimen.Android_Design_rhythmForth).toInt()
        /**
         * Top margin given to the content text while it is expanded.
         */
        private val expandedMargin = containerView.context.resources.getDimension(R.dimen.Android_Design_rhythmThird).toInt()

        override fun onBindViewHolder(item: GenericListItemExpandableText, position: Int) {
            containerView.findViewById<TextView>(R.id.listItemExpandableTextView).apply {
                text = item.content
            }

            // A null action text leaves the label with whatever text it already had, from the
            // layout or an earlier bind.
            if (item.showActionText != null) {
                containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).apply {
                    text = item.showActionText
                }
            }

            if (item.hideActionText != null) {
                containerView.findViewById<TextView>(R.id.listItemHideExpandableTextView).apply {
                    text = item.hideActionText
                }
            }

            // The show label is made visible only when there is content to reveal.
            if (item.content != null) {
                containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).apply {
                    visibility = View.VISIBLE
                }
            }

            // Expanding hides the show label, shows the content and hide label, and widens the
            // content's top margin.
            containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).apply {
                        visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.listItemExpandableTextView).apply {
                        visibility = View.VISIBLE
                    }

                    containerView.findViewById<TextView>(R.id.listItemHideExpandableTextView).apply {
                        visibility = View.VISIBLE
                    }

                    (containerView.findViewById<TextView>(R.id.listItemExpandableTextView).layoutParams as LinearLayout.LayoutParams).topMargin = expandedMargin
                    // Called last, so the callback sees the row already expanded.
                    item.onShowAction()
                }
            })

            // Collapsing is the exact mirror of the show listener and restores the default top
            // margin.
            containerView.findViewById<TextView>(R.id.listItemHideExpandableTextView).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).apply {
                        visibility = View.VISIBLE
                    }

                    containerView.findViewById<TextView>(R.id.listItemExpandableTextView).apply {
                        visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.listItemHideExpandableTextView).apply {
                        visibility = View.GONE
                    }

                    (containerView.findViewById<TextView>(R.id.listItemExpandableTextView).layoutParams as LinearLayout.LayoutParams).topMargin = defaultMargin
                    // Called after the row is collapsed.
                    item.onHideAction()
                }
            })

            // -1 means no explicit margin was given, so the default margin is used
            val marginTop = if (item.marginTop != -1) item.marginTop else defaultMargin
            // For example, marginBottom -1 becomes defaultMargin, while 0 stays 0. These margins
            // go on the show label, not on the content text.
            val marginBottom = if (item.marginBottom != -1) item.marginBottom else defaultMargin
            (containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).layoutParams as LinearLayout.LayoutParams).topMargin = marginTop
            (containerView.findViewById<TextView>(R.id.listItemShowExpandableTextView).layoutParams as LinearLayout.LayoutParams).bottomMargin = marginBottom
        }
    }
}
