/*
 * Shows a collapsible-toolbar screen with a list of vouchers and acts as a passive view: the
 * presenter decides what is shown and calls back through the MonetaryVouchersView methods. Once
 * the layout exists, onViewCreated attaches the list adapter, hands the fragment to the presenter
 * and forwards the three clicks (show legal info, hide legal info, redeem) to it. The presenter is
 * told to stop when the view goes and to clean up when the fragment is destroyed. Every setter
 * reads the fragment's view with !!, so the presenter may call them only between onViewCreated and
 * onDestroyView.
 */
package com.dn.drivenow.plugin.monetaryvouchers

import android.os.Bundle
import android.view.View
import android.widget.TextView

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

class MonetaryVouchersFragment : ScrollableHeaderCollapsibleToolbarFragment(),
    MonetaryVouchersView {

    /**
     * Reading this lateinit property before it is assigned throws, so it has to be set before
     * onViewCreated calls start on it.
     */
    lateinit var monetaryVouchersPresenter: MonetaryVouchersPresenter

    /**
     * Created with the fragment and kept across view recreation; initRecyclerView attaches it to
     * each new RecyclerView.
     */
    val adapter = GenericListItemAdapter()

    override fun getViewTrackingName(): String = "/monetary_vouchers"

    override fun getActionButtonsLayoutResourceId(): Int = R.layout.fragment_monetary_vouchers_actions

    override fun getContentResourceId(): Int = R.layout.fragment_monetary_vouchers_content

    override fun shouldRemoveExpandedTitleMargin(): Boolean = true

    override fun getExpandedTitleIconResourceId(): Int = R.drawable.ic_voucher_black

    override fun getExpandedTitle(): String = DnApplication.getResourceFactory().getString(R.string.monetarycredit_header)

    override fun getCollapsedTitle(): String = DnApplication.getResourceFactory().getString(R.string.monetarycredit_header)

    override fun getBackButtonResourceId(): Int = defaultBackStackAdaptedResourceId

    override fun getPresenter(): MonetaryVouchersPresenter = monetaryVouchersPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so whatever it restores from the saved state is ready when
        // the base class's onCreate runs.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come before start, because start can call setListItems at once when voucher data is
        // already cached.
        initRecyclerView()

        monetaryVouchersPresenter.start(this)
        // Follows start because it reads the presenter's view with !!, and start is what passes
        // this fragment in.
        monetaryVouchersPresenter.setupActionButton()

        view.findViewById<TextView>(R.id.monetaryVouchersDetailShowLegalInfoTextView).setOnClickListener { presenter.onShowLegalInfo() }
        view.findViewById<TextView>(R.id.monetaryVouchersDetailHideLegalInfoTextView).setOnClickListener { presenter.onHideLegalInfo() }
        view.findViewById<ButtonWithProgress>(R.id.fragmentMonetaryVoucherRedeemVoucher).setOnClickListener { presenter.onRedeemVoucher() }
    }

    fun initRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.monetaryVouchersDetailGenericListRecyclerView).layoutManager = LinearLayoutManager(context)
        // With nested scrolling off, the list does not pass its scroll events up to a scrolling
        // parent.
        view!!.findViewById<RecyclerView>(R.id.monetaryVouchersDetailGenericListRecyclerView).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.monetaryVouchersDetailGenericListRecyclerView).adapter = adapter
    }

    override fun onDestroyView() {
        // Stops the presenter before the base class tears the view down, so it stops driving view
        // setters that would fail on a null view.
        presenter.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the base state is written first and saveWith adds to the same
        // bundle.
        saveWith(outState)
    }

    override fun setListItems(items: List<GenericListItem>) {
        adapter.setItems(items)
    }

    override fun setMonetaryVoucherEmptyStateVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(view!!.findViewById(R.id.monetaryVouchersDetailEmptyState), visible)
    }

    override fun setMonetaryVoucherEmptyStateDetailsText(text: String) {
        view!!.findViewById<EmptyStateView>(R.id.monetaryVouchersDetailEmptyState).setSubtitle(text)
    }

    override fun setMonetaryVoucherContentVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(
            view!!.findViewById(R.id.monetaryVouchersDetailGenericListRecyclerView),
            visible
        )
    }

    override fun setLegalInfoText(text: String) {
        view!!.findViewById<TextView>(R.id.monetaryVouchersDetailLegalInfoTextView).text = text
    }

    /**
     * The legal text and the Hide link always share a state, and the Show link takes the opposite
     * one. For example, true shows the text and Hide and hides Show.
     */
    override fun setLegalInfoVisibility(visible: Boolean) {
        ViewUtils.setViewVisibility(
            view!!.findViewById(R.id.monetaryVouchersDetailLegalInfoTextView),
            visible
        )
        ViewUtils.setViewVisibility(
            view!!.findViewById(R.id.monetaryVouchersDetailShowLegalInfoTextView),
            !visible
        )
        ViewUtils.setViewVisibility(
            view!!.findViewById(R.id.monetaryVouchersDetailHideLegalInfoTextView),
            visible
        )
    }

    /**
     * Hides all three legal views at once. The presenter calls this after
     * setLegalInfoVisibility(false) when there is no details text, which also removes the Show
     * link.
     */
    override fun setLegalInfoNoContent() {
        view!!.findViewById<TextView>(R.id.monetaryVouchersDetailLegalInfoTextView).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.monetaryVouchersDetailHideLegalInfoTextView)
            .visibility = View.GONE
        view!!.findViewById<TextView>(R.id.monetaryVouchersDetailShowLegalInfoTextView)
            .visibility = View.GONE
    }

    /**
     * Despite the parameter name, this shows or hides the redeem button rather than enabling or
     * disabling it.
     */
    override fun setActionButtonEnabled(enabled: Boolean) {
        ViewUtils.setViewVisibility(
            view!!.findViewById(R.id.fragmentMonetaryVoucherRedeemVoucher),
            enabled
        )
    }

}
