/*
 * Shows monetary credits as a list under a collapsible toolbar header. The presenter receives this
 * fragment in start and fills the list through setListItems, which hands the items and click
 * listener to the adapter. The callback order matters: injection happens before super.onCreate,
 * the list is set up before presenter.start, and the presenter hears of view and fragment teardown
 * before the base class. Saved state goes through saveWith and is read back by injectWith.
 */
package com.dn.drivenow.plugin.credits.monetary.overview

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter

class MonetaryCreditsOverviewFragment : ScrollableHeaderCollapsibleToolbarFragment(), MonetaryCreditsOverviewView {
    @JvmField
    val adapter = GenericListItemAdapter()

    lateinit var creditsOverviewPresenter: MonetaryCreditsOverviewPresenter

    override fun getPresenter() = creditsOverviewPresenter
    override fun getViewTrackingName() = "/monetary_credits_overview"
    override fun getCollapsedTitle() = resources.getString(R.string.monetary_section_title_text)
    override fun getExpandedTitle() = resources.getString(R.string.monetary_section_title_text)
    override fun shouldRemoveExpandedTitleMargin() = true

    override fun getBackButtonResourceId() = R.drawable.ic_navigation_arrow_left_black
    override fun getExpandedTitleIconResourceId() = R.drawable.ic_header_customer_area_credit
    override fun getContentResourceId() = R.layout.fragment_generic_list_content

    /**
     * Each call replaces the item selection listener as well as the item list.
     */
    override fun setListItems(items: List<GenericListItem>, listener: GenericListItemAdapter.OnItemSelectedListener) {
        adapter.setOnItemSelectedListener(listener)
        adapter.setItems(items)
    }

    override fun onCreate(savedState: Bundle?) {
        // Runs before super.onCreate so the presenter, account type and any restored overview are
        // in place first; it throws NullPointerException if the account type argument is missing.
        injectWith(savedState)
        super.onCreate(savedState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initListView()

        // Started only after initListView, so items pushed at start already have an attached
        // adapter.
        presenter.start(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()

        setEmptyOnScrollListener()

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Stopping is tied to fragment destruction, not to onDestroyView, which only notifies the
        // presenter.
        presenter.stop()

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's creditsOverview so injectWith can restore it after recreation.
        saveWith(outState)
    }

    fun initListView() {
        // The non-null assertion holds because this is called from onViewCreated, after the view
        // exists.
        view!!.findViewById<RecyclerView>(R.id.genericListRecyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(DividerItemDecoration())
            isNestedScrollingEnabled = false
            adapter = this@MonetaryCreditsOverviewFragment.adapter
        }
    }
}
