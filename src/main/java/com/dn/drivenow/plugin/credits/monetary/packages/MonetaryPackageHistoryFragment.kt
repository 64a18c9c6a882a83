/*
 * Shows the package credits history as a list with an empty state and a buy button, while
 * MonetaryPackagesHistoryPresenter decides what is shown through the MonetaryPackagesHistoryView
 * callbacks. The RecyclerView is wired to a single adapter before presenter.start, so items the
 * presenter sets land in an attached list. The presenter is stopped in onDestroyView and given
 * onDestroy at final teardown.
 */
package com.dn.drivenow.plugin.credits.monetary.packages

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.custom.view.EmptyStateView
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.util.ViewUtils

class MonetaryPackageHistoryFragment : ScrollableHeaderCollapsibleToolbarFragment(), MonetaryPackagesHistoryView {

    /**
     * Returned by getPresenter, so it must be assigned before onViewCreated or the lifecycle
     * callbacks use it.
     */
    lateinit var packagePresenter: MonetaryPackagesHistoryPresenter

    override fun getExpandedTitleIconResourceId(): Int = R.drawable.ic_header_packages

    override fun getViewTrackingName(): String {
        return "/packages_credits_history"
    }

    /**
     * Created once with the fragment and kept across view recreation. initRecyclerView attaches it
     * to each new RecyclerView.
     */
    val adapter = GenericListItemAdapter()

    override fun setListItems(listItems: List<GenericListItem>) {
        adapter.setItems(listItems)
    }

    /**
     * requireView throws when no view exists, so the presenter may call these methods only between
     * onViewCreated and onDestroyView.
     */
    override fun setEmptyStateVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(requireView().findViewById<EmptyStateView>(R.id.packagesEmptyState), visible)
    }

    override fun setPackagesContentVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(requireView().findViewById<RecyclerView>(R.id.packagesGenericListRecyclerView), visible)
    }

    /**
     * Visibility and enabled state are set independently, so a visible button can still be
     * disabled.
     */
    override fun updateActionButton(enabled: Boolean, visible: Boolean) {
        ViewUtils.setViewVisibility(requireView().findViewById<ButtonWithProgress>(R.id.packagesHistoryBuyPackageButton), visible)
        requireView().findViewById<ButtonWithProgress>(R.id.packagesHistoryBuyPackageButton).isEnabled = enabled
    }

    override fun getCollapsedTitle(): String = DnApplication.getResourceFactory().getString(R.string.monetarypackages_header)

    override fun getExpandedTitle(): String = DnApplication.getResourceFactory().getString(R.string.monetarypackages_header)

    override fun getBackButtonResourceId(): Int {
        return defaultBackStackAdaptedResourceId
    }

    override fun shouldRemoveExpandedTitleMargin(): Boolean {
        return true
    }

    override fun getActionButtonsLayoutResourceId(): Int = R.layout.fragment_packages_history_actions

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the presenter is assigned before the base
        // class's onCreate runs.
        this.injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.saveWith(outState)
    }

    override fun onDestroyView() {
        // The presenter is stopped before super.onDestroyView, while the views still exist.
        presenter.stop()
        super.onDestroyView()
    }

    override fun getPresenter() = packagePresenter

    override fun getContentResourceId(): Int = R.layout.fragment_packages_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before presenter.start, so items pushed during start are shown.
        initRecyclerView()
        presenter.start(this)

        requireView().findViewById<ButtonWithProgress>(R.id.packagesHistoryBuyPackageButton).setOnClickListener {
            presenter.onBuyPackageClicked()
        }
    }

    fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.packagesGenericListRecyclerView).layoutManager = LinearLayoutManager(context)
        // Nested scrolling is disabled so this RecyclerView does not take part in nested scrolling
        // with its parent.
        requireView().findViewById<RecyclerView>(R.id.packagesGenericListRecyclerView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.packagesGenericListRecyclerView).adapter = adapter
    }

    override fun onDestroy() {
        // Runs at final teardown, after stop has already been called in onDestroyView.
        presenter.onDestroy()
        super.onDestroy()
    }
}
