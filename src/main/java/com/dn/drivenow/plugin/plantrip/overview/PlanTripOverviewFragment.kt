/*
 * Drives the trip-plan overview screen: it wires a payment-option pager, a list of generic items,
 * a start button, a reload button and a toolbar chronometer to a PlanTripOverviewPresenter, and
 * renders whatever that presenter pushes back through the PlanTripOverviewView methods. The
 * presenter is injected in onCreate, started in onViewCreated once every view is wired, and
 * stopped in onDestroyView. User actions and chronometer ticks flow to the presenter, and titles,
 * items, payment options and pricing flow back.
 */
package com.dn.drivenow.plugin.plantrip.overview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ReservationPaymentCardView
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.plugin.views.lists.genericlistitem.DividerItemDecoration
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemAdapter
import com.dn.drivenow.plugin.views.lists.genericlistitem.ListItemPaymentOption
import com.dn.drivenow.util.ViewUtils
import com.dn.drivenow.util.pagetransformer.ScalePageTransformer
import com.dn.drivenow.util.setLinkText
import com.dn.drivenow.util.setPageMarginForScaleOverlapping
import com.dn.drivenow.util.updateWithPaymentOption
import kotlinx.android.synthetic.main.fragment_plan_trip_overview.*
import kotlinx.android.synthetic.main.fragment_plan_trip_overview_actions.*
import kotlinx.android.synthetic.main.fragment_plan_trip_overview_error_state.*

class PlanTripOverviewFragment : ScrollableHeaderCollapsibleToolbarFragment(), PlanTripOverviewView {
    override fun shouldStickCenteredItemsToAppbarBehaviour(): Boolean = true

    lateinit var planTripOverviewPresenter: PlanTripOverviewPresenter
    override fun getPresenter(): PlanTripOverviewPresenter = planTripOverviewPresenter
    override fun shouldRemoveExpandedTitleMargin(): Boolean = true

    // Set in initPaymentOptionsViewPager, so setPaymentOptions called before onViewCreated would
    // throw.
    private lateinit var paymentOptionsPagerAdapter: PaymentOptionsPagerAdapter
    private var adapter = GenericListItemAdapter()
    // The 0.87f scale must stay equal to the factor passed to setPageMarginForScaleOverlapping so
    // the page margins match the scaled cards.
    private val paymentOptionsViewPagerTransformer = ScalePageTransformer(0.87f)

    override fun getActionButtonsLayoutResourceId(): Int = R.layout.fragment_plan_trip_overview_actions
    override fun getContentResourceId(): Int = R.layout.fragment_plan_trip_overview
    override fun getErrorStateResourceId(): Int = R.layout.fragment_plan_trip_overview_error_state
    override fun getViewTrackingName(): String = "/plan_trip_overview"
    override fun getBackButtonResourceId(): Int = R.drawable.ic_navigation_close_black
    override fun isExpandedTitleInChronometerMode(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPaymentOptionsViewPager()
        initItemsAdapter()
        initViews()
        // Started last, so adapters and listeners already exist when the presenter pushes its
        // first data.
        presenter.start(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so planTripOverviewPresenter is assigned and
        // reservationOptions restored before base-class creation continues.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWith(outState)
    }

    override fun onDestroyView() {
        // Cleared before presenter.stop so no tick reaches a stopped presenter.
        toolbarExpandedChronometer.onChronometerTickListener = null
        presenter.stop()
        super.onDestroyView()
    }

    private fun initItemsAdapter() {
        planTripRecyclerView.layoutManager = LinearLayoutManager(activity)
        planTripRecyclerView.addItemDecoration(DividerItemDecoration())
        planTripRecyclerView.adapter = adapter
    }

    private fun initPaymentOptionsViewPager() {
        // Throws if the fragment is not attached to a context.
        paymentOptionsPagerAdapter = PaymentOptionsPagerAdapter(context!!)
        planTripPaymentOptionsViewPager.adapter = paymentOptionsPagerAdapter
        planTripPaymentOptionsViewPager.setPageTransformer(false, paymentOptionsViewPagerTransformer)
        planTripPaymentOptionsViewPager.setPageMarginForScaleOverlapping(0.87f, R.dimen.DriveNow_Reservation_Options_PaymentOptions_Page_margin)
    }

    private fun initViews() {
        setStickyActionsVisibility(true)
        toggleBackButtonVisibility(false)
        fragmentPlanTripOptionsStart.setOnClickListener { presenter.onStartButtonClicked() }
        // Each tick reports the chronometer's base time, not the elapsed time.
        toolbarExpandedChronometer.setOnChronometerTickListener { chronometer -> presenter.onChronometerTick(chronometer.base) }
        fragmentErrorStateReloadButton.setOnClickListener { presenter.onReloadPlanTripOptions() }
    }

    override fun setListItems(items: List<GenericListItem>) {
        adapter.setItems(items)
    }

    override fun updateTitle(expandedTitle: String) {
        // The collapsed title is only the first line of the expanded title.
        val collapsedTitle = retrieveCollapsedTitle(expandedTitle)
        toolbarCollapsedTitleTextView.text = collapsedTitle
        adjustChronometerTextLineSeparating(collapsedTitle, expandedTitle)
    }

    override fun stopChronometer() {
        toolbarExpandedChronometer.stop()
    }

    override fun startChronometerWithBaseTime(baseTime: Long) {
        toolbarExpandedChronometer.apply {
            // Restart the chronometer from the given base time.
            stop()
            base = baseTime
            start()
        }
    }

    private fun adjustChronometerTextLineSeparating(collapsedTitle: String, expandedTitle: String) {
        // Posted so widths are read after layout, when they are non-zero.
        toolbarExpandedChronometer.post {
            // If the content view is already gone when the post runs, nothing is changed.
            val parentContainer = nestedScrollContent ?: return@post
            val availableTextWidth = parentContainer.width - toolbarExpandedChronometer.paddingLeft - toolbarExpandedChronometer.paddingRight
            val textWidthSingleLine = ViewUtils.getTextWidthInTextView(collapsedTitle, toolbarExpandedChronometer)
            // The newline is kept only if the first line fits on one row. For example, with 300px
            // of width left after padding and a first line measuring 320px, the newline becomes a
            // space and the text wraps on its own.
            toolbarExpandedChronometer.text = if (textWidthSingleLine <= availableTextWidth) {
                expandedTitle
            } else {
                expandedTitle.replace("\n", " ")
            }
        }
    }

    private fun retrieveCollapsedTitle(expandedTitle: String): String {
        // split always yields at least one element, so a title without a newline is returned
        // whole.
        return expandedTitle.split("\n").firstOrNull().orEmpty()
    }

    override fun setPaymentOptions(items: List<ListItemPaymentOption>) {

        // Only the right padding changes: two or more options use the marginRight dimension and
        // one or none uses the marginLeft one, while left, top and bottom padding are kept.
        planTripPaymentOptionsViewPager.setPadding(
                planTripPaymentOptionsViewPager.paddingLeft,
                planTripPaymentOptionsViewPager.paddingTop,
                if (items.size > 1) DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Reservation_Options_PaymentOptions_marginRight) else DnApplication.getResourceFactory().getDimension(R.dimen.DriveNow_Reservation_Options_PaymentOptions_marginLeft),
                planTripPaymentOptionsViewPager.paddingBottom
        )
        paymentOptionsPagerAdapter.updateItems(items)
        // Pages already created may not be rebound by updateItems, so every page whose tag equals
        // its list index is updated in place.
        updatePaymentOptionsInViewPagerIfNeeded(items)
    }

    private fun updatePaymentOptionsInViewPagerIfNeeded(items: List<ListItemPaymentOption>) {
        items.forEachIndexed { index, paymentOption ->
            planTripPaymentOptionsViewPager.findViewWithTag<ReservationPaymentCardView>(index)?.updateWithPaymentOption(paymentOption)
        }
    }

    override fun showPricingDetails(pricingDetails: String, pricingLinkText: String, linkEvent: Any) {
        @SuppressLint("SetTextI18n")
        val pricingDescriptionWithStar = "*" + String.format(pricingDetails, pricingLinkText)
        pricingDetailsTextView.setLinkText(linkEvent, pricingDescriptionWithStar, pricingLinkText, R.color.DriveNow_Design_TextColor_greyDisabled)
    }

    override fun onBackPressed(): Boolean {
        val hasNaturalBehaviour = super.onBackPressed()
        // Tracking happens only when the base class did not handle back, and its result is
        // returned unchanged.
        if (!hasNaturalBehaviour) {
            presenter.trackBackButtonClick()
        }
        return hasNaturalBehaviour
    }

    override fun startBlockingLoading() {
        super.startBlockingLoading()
        // Disabled during blocking loads so the start action cannot be triggered again
        // mid-request.
        fragmentPlanTripOptionsStart.isEnabled = false
    }

    override fun finishBlockingLoading(isSuccessful: Boolean) {
        super.finishBlockingLoading(isSuccessful)
        // Re-enabled whether or not the load succeeded.
        fragmentPlanTripOptionsStart.isEnabled = true
    }

    companion object
}
