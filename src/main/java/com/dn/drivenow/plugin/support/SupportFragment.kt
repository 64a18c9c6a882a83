/*
 * Shows the support screen: an info text, a call-support line and a list of FAQ entries that
 * expand in place. The presenter is started in onViewCreated and stopped in onDestroyView. While
 * running, it drives the view through the SupportView calls for loading, content or error, the top
 * call section, the list items and the info text. Clicks on the call line go to the presenter, and
 * clicks on the error view ask it to reload FAQs. Expanding an FAQ inserts a separate answer item
 * directly after its question in the adapter, and collapsing removes it again.
 */
package com.dn.drivenow.plugin.support

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.menu.MainMenuFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFaqItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemTextDefault
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.util.SxUIUtils
import kotlinx.android.synthetic.main.fragment_support_content.*

class SupportFragment: ScrollableHeaderCollapsibleToolbarFragment(), SupportView {

    // Created with the fragment, so the presenter outlives individual views, while start and stop
    // follow the view lifecycle.
    private val supportPresenter = SupportPresenter()

    override fun getPresenter() = supportPresenter

    override fun getViewTrackingName(): String = "/support"

    private val adapter = GenericListItemAdapter()

    override fun getBackButtonResourceId(): Int = getDefaultBackStackAdaptedResourceId()

    override fun getCollapsedTitle(): String = DnApplication.getResourceFactory().getString(R.string.support_title_text)

    override fun getExpandedTitle(): String = DnApplication.getResourceFactory().getString(R.string.support_title_text)

    override fun getContentResourceId() = R.layout.fragment_support_content

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // custom animation is only needed for pre lollipop devices when the main menu fragment is not present
        nextAnim.takeIf { SxUIUtils.hasLollipop().not() && it > 0 && activity!!.supportFragmentManager.findFragmentByTag(MainMenuFragment::class.java.canonicalName) !is MainMenuFragment } ?: run {
            // If any condition fails, takeIf yields null and the base class animation is used.
            return super.onCreateAnimation(transit, enter, nextAnim)
        }

        // For example, on a pre-Lollipop device with a positive nextAnim and no menu fragment,
        // entering slides in from the bottom and leaving slides out to the bottom.
        return AnimationUtils.loadAnimation(activity, if (enter) R.anim.slide_in_bottom else R.anim.slide_out_bottom)
    }

    private val itemSelectedListener = object : GenericListItemAdapter.OnItemSelectedListener {
        override fun onItemSelected(holder: GenericListItemAdapter.ViewHolder<GenericListItem>?, item: GenericListItem, position: Int) {
            faqItemSelected(item, position)
        }
    }

    private val callServiceClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.onCallSupportClicked()
        }
    }

    private val reloadFaqsClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            presenter.loadFaqsIfPossible()
        }
    }

    private fun createExpandedFAQItem(text: String): GenericListItem {
        return GenericListItemTextDefault(text, R.color.DriveNow_Design_TextColor_default,
                paddingTopResource = R.dimen.Android_Design_rhythmZero, paddingBottomResource = R.dimen.Android_Design_rhythmForth, hasAutoLink = true)
    }

    // Keeps the list consistent by relying on the answer row sitting at position + 1 while its
    // question is expanded. Collapsing therefore removes whatever item is at that index.
    private fun faqItemSelected(item: GenericListItem?, position: Int) {
        if(!shouldProcessFaqItemClick(item) || item !is GenericListItemFaqItem) {
            return
        }

        item.isExpanded = !item.isExpanded
        // Redraws the question row so it shows its new expanded state.
        adapter.notifyItemChanged(position)

        if (item.isExpanded) {
            // For example, expanding the question at position 2 inserts its answer at 3 and shifts
            // later questions down by one.
            adapter.addItemAt(createExpandedFAQItem(item.answer), position + 1)
        } else {
            adapter.removeItemFrom(position + 1)
        }
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ViewUtils.setWindowUiOptions(activity!!.window, true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start(this)
        setupAdapter()
        setupListeners()
    }

    // While loading, both the error view and the content view are hidden. Ending loading shows
    // both, so toggleContentOrError must follow to leave only one of them visible.
    override fun setNonBlockingLoading(loading: Boolean) {
        ViewUtils.setViewVisibility(fragmentSupportLoadingView, loading)
        ViewUtils.setViewVisibility(fragmentSupportFaqErrorView, !loading)
        ViewUtils.setViewVisibility(fragmentSupportFaqContentView, !loading)
    }

    private fun setupAdapter() {
        val context = getContext()
        fragmentSupportFaqRecyclerView.layoutManager = LinearLayoutManager(context)
        fragmentSupportFaqRecyclerView.isNestedScrollingEnabled = false
        // The selection listener is set before the adapter is attached, so the first click is
        // already handled.
        adapter.setOnItemSelectedListener(itemSelectedListener)
        fragmentSupportFaqRecyclerView.adapter = adapter
    }

    private fun setupListeners() {
        fragmentSupportCallServiceHelpLine.setOnClickListener(callServiceClickListener)
        // The error view doubles as a retry button.
        fragmentSupportFaqErrorView.setOnClickListener(reloadFaqsClickListener)
    }

    // A click is processed only while an item animator exists and is not running. This keeps a
    // second toggle from being applied while a previous insertion or removal is still animating.
    private fun shouldProcessFaqItemClick(item: GenericListItem?): Boolean {
        with(fragmentSupportFaqRecyclerView.itemAnimator) {
            return this != null && !this.isRunning && item is GenericListItemFaqItem
        }
    }

    override fun toggleContentOrError(shouldError: Boolean) {
        ViewUtils.setViewVisibility(fragmentSupportFaqContentView, !shouldError)
        ViewUtils.setViewVisibility(fragmentSupportFaqErrorView, shouldError)
    }

    override fun toggleTopCallSupportSection(shouldShowTopSection: Boolean) {
        ViewUtils.setViewVisibility(customerServiceTopSectionView, shouldShowTopSection)
    }

    // Receives the question items plus an optional footer from the presenter, then moves focus to
    // nestedScrollContent.
    override fun updateFaqs(faqItems: List<GenericListItem>) {
        adapter.setItems(faqItems)
        nestedScrollContent.requestFocus()
    }

    override fun updateInfoText(text: String?) {
        fragmentSupportInfoTextView.text = text
    }
}
