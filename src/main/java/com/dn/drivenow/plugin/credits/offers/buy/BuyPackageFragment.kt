/*
 * Screen for buying one package: a list of details, a terms-acceptance checkbox with a link, and a
 * buy button with a progress state. The fragment only renders, and forwards clicks, checkbox
 * changes and back presses to BuyPackagePresenter. Widgets are looked up through requireView on
 * each access, so they may be used only while the view exists. The adapter and button are prepared
 * before presenter.start, so the presenter's first calls find them ready.
 */
package com.dn.drivenow.plugin.credits.offers.buy

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.util.measureHeight
import com.dn.drivenow.util.setLinkText
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.util.SxUIUtils

class BuyPackageFragment : ScrollableHeaderCollapsibleToolbarFragment(), BuyPackageView {

    /**
     * Must be assigned before onViewCreated, since getPresenter reads this lateinit field.
     */
    lateinit var buyPackagePresenter: BuyPackagePresenter

    private val adapter = GenericListItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate.
        injectWith(savedInstanceState)

        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWith(outState)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        initAdapter()
        setupBuyPackageButton()

        presenter.start(this)
    }

    override fun onDestroyView() {
        // The presenter is stopped before the view is torn down, so it stops updating widgets that
        // are about to go away.
        presenter.stop()
        setEmptyOnScrollListener()
        super.onDestroyView()
    }

    override fun startBlockingLoading() {
        super.startBlockingLoading()

        this.gtcLoadingOverlay.visibility = View.VISIBLE
    }

    override fun finishBlockingLoading(fragmentAdapterHasItems: Boolean) {
        super.finishBlockingLoading(fragmentAdapterHasItems)

        if (fragmentAdapterHasItems) {
            // The 1000 ms delay runs after the view may be destroyed, so it looks the overlay up
            // through the nullable view rather than requireView, which would throw.
            this.gtcLoadingOverlay.postDelayed({
                view?.findViewById<View>(R.id.fragmentPackageOfferGtcLoadingOverlay)?.let {
                    it.visibility = View.GONE
                }
            }, 1000)
        } else {
            this.gtcLoadingOverlay.visibility = View.GONE
        }
    }

    override fun getPresenter(): BuyPackagePresenter = buyPackagePresenter

    private val gtcLoadingOverlay get() = this.requireView().findViewById<View>(R.id.fragmentPackageOfferGtcLoadingOverlay)

    override fun getActionButtonsLayoutResourceId(): Int = R.layout.fragment_buy_package_actions

    override fun getContentResourceId(): Int = R.layout.fragment_buy_package_content

    override fun getViewTrackingName(): String = "/package_offer_details"

    override fun shouldRemoveExpandedTitleMargin(): Boolean = true

    /**
     * The presenter gets the base class's result and decides the final return value.
     */
    override fun onBackPressed(): Boolean = presenter.onBackPressed(super.onBackPressed())

    override fun getBackButtonResourceId(): Int = getDefaultBackStackAdaptedResourceId()

    override fun setTitles(collapsedTitle: String, expandedTitle: String) {
        this.toolbarCollapsedTitleTextView.text = collapsedTitle
        this.toolbarExpandedTitleTextView.text = expandedTitle
    }

    override fun setListItems(items: List<GenericListItem>) {
        adapter.setItems(items)
    }

    override fun setBuyPackageEnabled(enabled: Boolean) {
        this.buyPackageButton.isEnabled = enabled
    }

    override fun setBuyPackageLoading(loading: Boolean) {
        this.buyPackageButton.setLoading(loading)
    }

    override fun setGtcLinkText(acceptText: String, offerText: String, linkEvent: Any) {
        requireView().findViewById<TextView>(R.id.fragmentPackageOfferGtcAcceptTextView)?.let { targetView ->
            targetView.setLinkText(
                linkEvent = linkEvent,
                baseText = acceptText,
                linkBaseText = offerText
            )
        }

        // The listener is removed before the checkbox is reset to unchecked, so the reset does not
        // reach onGtcAcceptCheckBox; only user changes after reattaching do.
        this.gtcAcceptCheckBox.setOnCheckedChangeListener(null)
        gtcAcceptCheckBox.isChecked = false
        this.gtcAcceptCheckBox.setOnCheckedChangeListener { _, checked ->
            presenter.onGtcAcceptCheckBox(checked)
        }
    }

    override fun setGtcVisibility(visible: Boolean) {
        if (visible) {
            // Padding is updated before the layout is shown, so the list's last items are not
            // hidden behind the terms layout.
            updateContentBottomPadding()
        }
        this.gtcAcceptLayout.apply {
            ViewUtils.setViewVisibility(this, visible)
        }
    }

    fun updateContentBottomPadding() {
        // Does nothing when SxUIUtils.hasLollipop() is true.
        if (SxUIUtils.hasLollipop()) return
        val initialPadding = this.genericListRecyclerView.paddingBottom
        // The current bottom padding is increased, so each call adds again: 16 px + a 120 px
        // layout + an 8 px dimension gives 144 px, and a second call would start from 144.
        val contentBottomPadding = initialPadding + gtcAcceptLayout.measureHeight() + resources.getDimension(R.dimen.Android_Design_rhythmThird).toInt()
        genericListRecyclerView.setPadding(0, 0, 0, contentBottomPadding)
    }

    fun initAdapter() {
        genericListRecyclerView.layoutManager = LinearLayoutManager(activity)
        // Nested scrolling is off, so the list does not scroll on its own inside the scrolling
        // parent.
        genericListRecyclerView.isNestedScrollingEnabled = false
        genericListRecyclerView.adapter = adapter
    }

    fun setupBuyPackageButton() {
        this.buyPackageButton.apply {
            // The button starts disabled; only the presenter enables it through
            // setBuyPackageEnabled.
            isEnabled = false
            setOnClickListener { presenter.onBuyPackageButtonClicked() }
        }
    }

    private val gtcAcceptCheckBox get() = requireView().findViewById<CheckBox>(R.id.fragmentPackageOfferGtcAcceptCheckBox)

    private val gtcAcceptLayout get() = requireView().findViewById<RelativeLayout>(R.id.fragmentPackageOfferGtcAcceptLayout)

    private val buyPackageButton get() = requireView().findViewById<ButtonWithProgress>(R.id.fragmentPackageOfferBuyPackageButton)

    private val genericListRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.buyPackageGenericListRecyclerView)

}
