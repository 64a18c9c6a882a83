/*
 * Shows the rate-me prompt as the view half of a presenter pair. onCreateDialog inflates the
 * layout, gets a presenter from RateMePlugin, starts it with this fragment as its view and wires
 * clicks before building the dialog. The presenter drives what is shown through the title,
 * description, rating and action setters. Back presses, button clicks and finished ratings go back
 * to the presenter. Every setter reads rootView, so inflation must come before presenter.start,
 * and the presenter is stopped when the view is destroyed. A custom touch listener turns touches
 * on the rating bar into a star count.
 */
package com.dn.drivenow.plugin.rateme

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView

import androidx.annotation.StringRes

import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.ViewTrackingFragment
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.ui.SxEventReportingDialogFragment

class RateMeDialogFragment : SxEventReportingDialogFragment(), RateMeDialogView, ViewTrackingFragment {

    override fun getViewTrackingName() = "/rate_me"

    /**
     * Set in onCreateDialog; the listeners and callbacks below assume it is already set.
     */
    private lateinit var presenter: RateMeDialogPresenter
    private lateinit var rootView: View

    /**
     * Back is handled on key release and consumed, so the presenter decides what happens instead
     * of the dialog closing by default; other keys and the key-down event are passed on.
     */
    private val backPressedListener = DialogInterface.OnKeyListener { _, keyCode, event ->
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            presenter.onBackPressed()
            return@OnKeyListener true
        }
        return@OnKeyListener false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(requireContext())
        // No parent, because the view becomes the dialog's content below.
        rootView = inflater.inflate(R.layout.fragment_rate_me_dialog, null)
        presenter = RateMePlugin.createPresenter()
        presenter.start(this)
        setupActionListeners()
        return createDialog()
    }

    override fun onDestroyView() {
        // Stopped before the view goes away so the presenter no longer calls setters on it.
        presenter.stop()
        super.onDestroyView()
    }

    override fun setAskLaterActionVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(rootView.findViewById(R.id.dialogAskMeLaterAction), isVisible)
    }

    override fun setDialogDescription(@StringRes description: Int) {
        rootView.findViewById<TextView>(R.id.dialogDescription).setText(description)
    }

    override fun setCloseActionVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(rootView.findViewById(R.id.dialogCloseAction), isVisible)
    }

    override fun setDialogDescriptionVisibility(isVisible: Boolean) {
        // Hiding is immediate; only showing uses the long fade-in.
        if (!isVisible) {
            ViewUtils.setViewInvisibility(rootView.findViewById(R.id.dialogDescription), isVisible)
            return
        }
        ViewUtils.animateViewWithFadeAnimation(
            rootView.findViewById(R.id.dialogDescription), isVisible, R.anim.extra_long_fade_in)
    }

    override fun setDialogTitle(@StringRes title: Int) {
        rootView.findViewById<TextView>(R.id.dialogTitle).setText(title)
    }

    override fun setDialogTitleVisibility(isVisible: Boolean) {
        // Same as the description: hide at once, fade in when shown.
        if (!isVisible) {
            ViewUtils.setViewInvisibility(rootView.findViewById(R.id.dialogTitle), isVisible)
            return
        }
        ViewUtils.animateViewWithFadeAnimation(
            rootView.findViewById(R.id.dialogTitle), isVisible, R.anim.extra_long_fade_in)
    }

    override fun setGotoStoreActionVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(rootView.findViewById(R.id.dialogGotoStoreAction), isVisible)
    }

    override fun setNeverAskAgainActionVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(rootView.findViewById(R.id.dialogNeverAskAgainAction), isVisible)
    }

    override fun setRatingVisibility(isVisible: Boolean) {
        ViewUtils.setViewVisibility(rootView.findViewById(R.id.dialogRating), isVisible)
    }

    private fun createDialog(): Dialog {
        return Dialog(requireActivity(), R.style.DialogTranslucentTheme_RateMe).apply {
            setContentView(rootView)
            setOnKeyListener(backPressedListener)
            // Touches outside do not dismiss, so the dialog only closes through the presenter.
            setCanceledOnTouchOutside(false)
        }
    }

    private fun setupActionListeners() {
        rootView.findViewById<RatingBar>(R.id.dialogRating).setOnTouchListener(ratingTouchListener)
        rootView.findViewById<TextView>(R.id.dialogAskMeLaterAction).setOnClickListener { presenter.onAskMeLaterAction() }
        rootView.findViewById<TextView>(R.id.dialogNeverAskAgainAction).setOnClickListener { presenter.onNeverAskAgainAction() }
        rootView.findViewById<Button>(R.id.dialogGotoStoreAction).setOnClickListener { presenter.onGotoStoreAction() }
        rootView.findViewById<Button>(R.id.dialogCloseAction).setOnClickListener { presenter.onCloseAction() }
    }

    private val ratingTouchListener = View.OnTouchListener { _, event ->
        rootView.findViewById<RatingBar>(R.id.dialogRating).onTouchEvent(event)
        val rating = calculateRating(ViewUtils.getTouchPointInView(rootView.findViewById(R.id.dialogRating), event))
        rootView.findViewById<RatingBar>(R.id.dialogRating).progress = rating
        // Moving only updates the stars; the presenter is told once, on release, and only if at
        // least one star is selected.
        if (event.action == MotionEvent.ACTION_UP && rating > 0) {
            presenter.onRateAction(rating.toFloat())
        }
        // Consumes every touch so the bar's own rating is never reported.
        return@OnTouchListener true
    }

    private fun calculateRating(rating: Float): Int {
        // Adds 0.15 before dividing into fifths of 100: 0.5 gives (50 + 15) / 20 = 3, 0.9 gives
        // 105 / 20 = 5, and anything under 0.05 gives 0.
        val ratingPct = (rating * 100 + 15f).toInt()
        return ratingPct / 20
    }
}
