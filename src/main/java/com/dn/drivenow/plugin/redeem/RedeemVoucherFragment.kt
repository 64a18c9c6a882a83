/*
 * Hosts the voucher code entry screen inside a collapsible-toolbar layout and forwards user input
 * to RedeemVoucherPresenter, which calls back through the RedeemVoucherView methods. The presenter
 * is built from saved state in onCreate, started once the view exists, and stopped when the view
 * is destroyed. Its start calls init, which wires the titles, the action button and the input
 * field. The button stays disabled until the field holds text, and either a button tap or the
 * keyboard Done action submits the current text.
 */
package com.dn.drivenow.plugin.redeem

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ScrollableHeaderCollapsibleToolbarFragment
import com.dn.drivenow.util.KeyboardUtils
import com.dn.drivenow.util.SimpleTextWatcher
import kotlinx.android.synthetic.main.fragment_redeem_voucher_actions.view.redeemVoucherButton
import kotlinx.android.synthetic.main.fragment_redeem_voucher_content.view.redeemVoucherInputView

class RedeemVoucherFragment : ScrollableHeaderCollapsibleToolbarFragment(), RedeemVoucherView {

    /**
     * Assigned by injectWith in onCreate; any access before that throws.
     */
    lateinit var redeemVoucherPresenter: RedeemVoucherPresenter

    override fun getContentResourceId() = R.layout.fragment_redeem_voucher_content
    override fun getExpandedTitleIconResourceId() = R.drawable.ic_voucher_black
    override fun getActionButtonsLayoutResourceId() = R.layout.fragment_redeem_voucher_actions
    override fun getViewTrackingName() = "/redeem_voucher"
    override fun getBackButtonResourceId() = defaultBackStackAdaptedResourceId

    override fun shouldRemoveExpandedTitleMargin() = true

    override fun getCollapsedTitle(): String {
        return DnApplication.getResourceFactory().getString(R.string.redeem_voucher_title_text)
    }

    override fun getExpandedTitle(): String {
        return DnApplication.getResourceFactory().getString(R.string.redeem_voucher_title_text)
    }

    override fun init() {
        setStickyActionsVisibility(true)
        setTitles()
        setActionButton()
        setInputView()
    }

    /**
     * Skipped when the fragment is not attached to an activity.
     */
    override fun hideKeyboard() {
        activity?.let {
            KeyboardUtils.hideSoftKeyboardForView(it, view!!.redeemVoucherInputView)
        }
    }

    override fun getPresenter() = redeemVoucherPresenter

    /**
     * Injection precedes super.onCreate, so the presenter and its restored redeemed flag are in
     * place from the first lifecycle step.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Stores the presenter's redeemed flag so that a recreated fragment can detach itself on
     * start.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWith(outState)
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        view!!.redeemVoucherButton.isEnabled = enabled
    }

    override fun setActionButtonLoading(loading: Boolean) {
        view!!.redeemVoucherButton.setLoading(loading)
    }

    fun setTitles() {
        toolbarCollapsedTitleTextView.text = getCollapsedTitle()
        toolbarExpandedTitleTextView.text = getExpandedTitle()
    }

    fun setActionButton() {
        // Starts disabled; the text watcher below enables it once the field is non-empty.
        setActionButtonEnabled(false)

        view!!.redeemVoucherButton.setOnClickListener {
            val voucherCode = view!!.redeemVoucherInputView.text.toString()
            presenter.onRedeemActionClicked(voucherCode)
        }
    }

    fun setInputView() {
        view!!.redeemVoucherInputView.addTextChangedListener(object : SimpleTextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each edit re-evaluates the button, so clearing the field disables it again.
                setActionButtonEnabled(!s.isNullOrEmpty())
            }
        })

        // Done submits the text, hides the keyboard and returns true to consume the action; other
        // action ids return false and keep the default handling.
        view!!.redeemVoucherInputView.setOnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val voucherCode = textView.text.toString()
                presenter.onRedeemActionClicked(voucherCode)
                hideKeyboard()

                return@setOnEditorActionListener true
            }

            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start(this)
    }

    override fun onDestroyView() {
        // The presenter is stopped before the base class tears the view down.
        presenter.stop()
        setEmptyOnScrollListener()
        super.onDestroyView()
    }
}
