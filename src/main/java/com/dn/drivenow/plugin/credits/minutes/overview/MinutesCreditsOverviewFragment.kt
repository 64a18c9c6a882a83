/*
 * Shows a list of generic items in a collapsible-header screen, with a presenter driving the
 * content. onCreate wires the presenter through injectWith before the base class runs.
 * onViewCreated sets up the RecyclerView, then starts the presenter with this view. The presenter
 * pushes rows back through setListItems. Teardown tells the presenter the view is gone, and later
 * stops it.
 */
package com.dn.drivenow.plugin.credits.minutes.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter

class MinutesCreditsOverviewFragment : ScrollableHeaderCollapsibleToolbarFragment(), MinutesCreditsOverviewView {

    @JvmField
    val adapter = GenericListItemAdapter()
    /**
     * Assigned by injectWith in onCreate; any read before that throws.
     */
    lateinit var creditsPresenter: MinutesCreditsOverviewPresenter

    override fun getViewTrackingName() = "/minutes_credits_overview"
    override fun getBackButtonResourceId() = R.drawable.ic_navigation_arrow_left_black
    override fun getExpandedTitle(): String = resources.getString(R.string.credits_section_title_text)
    override fun getCollapsedTitle(): String = resources.getString(R.string.credits_section_title_text)
    override fun getExpandedTitleIconResourceId() = R.drawable.ic_header_customer_area_credit
    override fun getContentResourceId() = R.layout.fragment_generic_list_content

    override fun getPresenter() = creditsPresenter

    override fun shouldRemoveExpandedTitleMargin() = true

    fun initListView() {
        view!!.findViewById<RecyclerView>(R.id.genericListRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration())
            // Stops the list from dispatching nested scroll events to its parents.
            isNestedScrollingEnabled = false
            adapter = this@MinutesCreditsOverviewFragment.adapter
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so creditsPresenter is set before base code can reach
        // getPresenter.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        setEmptyOnScrollListener()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWith(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before start, so rows pushed by the presenter land in a
        // live list.
        initListView()
        presenter.start(this)
    }

    /**
     * Sets the listener before the items, so every freshly bound row reports to the current
     * listener.
     */
    override fun setListItems(items: List<GenericListItem>, listener: GenericListItemAdapter.OnItemSelectedListener) {
        adapter.onItemSelectedListener = listener
        adapter.setItems(items)
    }
}
