/*
 * Shows the package offers as a list inside a collapsible-header screen. In onCreate, injectWith
 * attaches the presenter, and onViewCreated sets up the RecyclerView before calling
 * presenter.start(this). The presenter then fills the list through setListItems. When the view is
 * torn down, the presenter is told and the scroll listener is cleared. The presenter is stopped in
 * onDestroy, and the offers are saved to state so they can be restored.
 */
package com.dn.drivenow.plugin.credits.offers

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter

class PackagesOffersFragment : ScrollableHeaderCollapsibleToolbarFragment(), PackagesOffersView {

    lateinit var offersPresenter: PackagesOffersPresenter

    @JvmField
    val adapter = GenericListItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the lateinit offersPresenter is set before anything
        // reads presenter; reading it earlier throws UninitializedPropertyAccessException.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before start so that items the presenter pushes during start
        // land in a list already wired to the adapter.
        initAdapter()

        presenter.start(this)
    }

    override fun onDestroyView() {
        presenter.onDestroyView()
        setEmptyOnScrollListener()

        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        saveWith(outState)
    }

    fun initAdapter() {

        // Requires the fragment view to exist, so this only works from onViewCreated onward; the
        // !! throws if the view is still null.
        with(view!!.findViewById<RecyclerView>(R.id.packagesGenericListRecyclerView)) {
            layoutManager = LinearLayoutManager(activity)
            isNestedScrollingEnabled = false
            adapter = this@PackagesOffersFragment.adapter
        }
    }

    override fun setListItems(
        items: List<GenericListItem>,
        listener: GenericListItemAdapter.OnItemSelectedListener
    ) {
        // The listener is set before the items so that the new rows are bound with the current
        // listener.
        adapter.onItemSelectedListener = listener
        adapter.setItems(items)
    }

    override fun getViewTrackingName(): String {
        return "/package_offers"
    }

    override fun getPresenter(): PackagesOffersPresenter = offersPresenter

    override fun getContentResourceId(): Int = R.layout.fragment_package_offers_content

    override fun getExpandedTitleIconResourceId() = R.drawable.ic_header_buypackages

    override fun getCollapsedTitle() = DnApplication.getResourceFactory().getString(R.string.package_offers_title_text)

    override fun getExpandedTitle() = DnApplication.getResourceFactory().getString(R.string.package_offers_title_text)

    override fun getBackButtonResourceId() = getDefaultBackStackAdaptedResourceId()

    override fun shouldRemoveExpandedTitleMargin(): Boolean = true
}
