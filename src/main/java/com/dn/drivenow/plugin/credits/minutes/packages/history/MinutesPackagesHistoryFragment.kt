/*
 * Shows the package history list inside a collapsible-toolbar screen with a scrollable header. All
 * state lives in an injected presenter, which the fragment starts once its view exists and stops
 * when the fragment is destroyed. The presenter pushes results back through the view methods at
 * the bottom. List items go to one adapter kept for the fragment's lifetime, and visibility
 * toggles switch between the list, an empty state and the buy-package button.
 */
package com.dn.drivenow.plugin.credits.minutes.packages.history

import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.util.ViewUtils

import kotlinx.android.synthetic.main.fragment_packages_content.*
import kotlinx.android.synthetic.main.fragment_packages_history_actions.*

class MinutesPackagesHistoryFragment : ScrollableHeaderCollapsibleToolbarFragment(), MinutesPackagesHistoryView {

    // Expected to be set before use. It is lateinit, so getPresenter throws if it is called before
    // assignment.
    lateinit var packagesPresenter: MinutesPackagesHistoryPresenter

    // The adapter is created with the fragment rather than the view, so it outlives view
    // recreation and is reattached in initAdapter.
    private val adapter = GenericListItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and receives the saved bundle, so packagesPresenter
        // can be assigned before the base class continues.
        injectWith(savedInstanceState)

        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The presenter is told first, while the view still exists.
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
        initListeners()
        initAdapter()
        // The adapter and click listener are wired before start, so items and button updates
        // pushed by the presenter land on views that are already set up.
        presenter.start(this)
    }

    fun initAdapter() {
        val recyclerView = packagesGenericListRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // With nested scrolling off, the RecyclerView does not dispatch its scrolls to a
        // nested-scrolling parent such as the collapsing header.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    fun initListeners() {
        packagesHistoryBuyPackageButton.setOnClickListener {
            presenter.onBuyPackageClicked()
        }
    }

    public override fun getViewTrackingName(): String {
        return "/packages_history"
    }

    @LayoutRes
    public override fun getActionButtonsLayoutResourceId(): Int {
        return R.layout.fragment_packages_history_actions
    }

    @LayoutRes
    override fun getContentResourceId(): Int {
        return R.layout.fragment_packages_content
    }

    @DrawableRes
    override fun getBackButtonResourceId(): Int {
        return getDefaultBackStackAdaptedResourceId()
    }

    override fun getCollapsedTitle(): String {
        return DnApplication.getResourceFactory().getString(R.string.packages_title_text)
    }

    override fun getExpandedTitle(): String {
        // This is the same string as the collapsed title, so the title text does not change as the
        // toolbar collapses.
        return DnApplication.getResourceFactory().getString(R.string.packages_title_text)
    }

    @DrawableRes
    override fun getExpandedTitleIconResourceId(): Int {
        return R.drawable.ic_header_packages
    }

    override fun shouldRemoveExpandedTitleMargin(): Boolean {
        return true
    }

    public override fun getPresenter(): MinutesPackagesHistoryPresenter {
        return packagesPresenter
    }


    override fun setPackagesContentVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(packagesGenericListRecyclerView, visible)
    }

    override fun setPackagesEmptyStateVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(packagesEmptyState, visible)
    }

    override fun setListItems(items: List<GenericListItem>) {
        adapter.setItems(items)
    }

    override fun updateActionButton(enabled: Boolean, visible: Boolean) {
        ViewUtils.setViewVisibility(packagesHistoryBuyPackageButton, visible)
        // Visibility and enabled state are set independently, so the button can be shown but
        // disabled.
        packagesHistoryBuyPackageButton.isEnabled = enabled
    }
}
