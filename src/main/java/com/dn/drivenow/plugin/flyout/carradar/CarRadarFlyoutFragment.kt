/*
 * Binds the car radar flyout's views to CarRadarFlyoutPresenter. It supplies layouts and a
 * tracking name to BottomFlyoutFragment, forwards lifecycle and click events to the presenter, and
 * implements the CarRadarFlyoutView setters the presenter calls back. The presenter is started
 * with this fragment once the view exists and stopped before the view is destroyed. Every setter
 * finds views through requireView, so it only works between those points.
 */
package com.dn.drivenow.plugin.flyout.carradar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dn.drivenow.R
import com.dn.drivenow.custom.view.ButtonWithProgress
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.util.ViewUtils

class CarRadarFlyoutFragment : BottomFlyoutFragment(), CarRadarFlyoutView {

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException; onCreate calls injectWith before anything else.
     */
    lateinit var presenter: CarRadarFlyoutPresenter

    override fun getPresenter(): BottomFlyoutPresenter<*> = presenter

    override fun getActionsLayoutResourceId(): Int {
        return R.layout.fragment_car_radar_flyout_actions
    }

    override fun getContentLayoutResourceId(): Int {
        return R.layout.fragment_car_radar_flyout_content
    }

    override fun getViewTrackingName(): String = "/car_radar_flyout"

    override fun onCreate(savedInstanceState: Bundle?) {
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The presenter is stopped before the superclass tears the view down, pairing with the
        // start in onViewCreated.
        presenter.stop()

        super.onDestroyView()
    }

    override fun onFragmentAppearAnimationEnd() {
        super.onFragmentAppearAnimationEnd()

        presenter.onFragmentAppearAnimationEnd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached before presenter.start; requireView inside would throw if called
        // before the view exists.
        setupFlyoutButtons()

        presenter.start(this)
    }

    override fun setActionButtonEnabled(visible: Boolean, booked: Boolean) {
        // The booked flag picks one of the two buttons, so at most one is enabled, and neither
        // when visible is false.
        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonPositive)
            .isEnabled = visible && booked

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonNegative)
            .isEnabled = visible && !booked
    }

    override fun setActionButtonLoading(value: Boolean, booked: Boolean) {
        // Loading uses the same booked split as enabling, so only the matching button can show
        // loading.
        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonPositive)
            .setLoading(value && booked)

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonNegative)
            .setLoading(value && !booked)
    }

    override fun setActionButtonTitle(title: String, duration: String) {
        // Both buttons receive the same title and subtitle, so whichever one is visible shows the
        // text.
        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonPositive)
            .setButtonTitle(title)

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonPositive)
            .setButtonSubtitle(duration)

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonNegative)
            .setButtonTitle(title)

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonNegative)
            .setButtonSubtitle(duration)
    }

    override fun setActionButtonVisibility(visible: Boolean) {
        // Exactly one of the two buttons is made visible: the positive one when visible is true,
        // otherwise the negative one.
        ViewUtils.setViewVisibility(
            requireView().findViewById(R.id.carRadarActionButtonPositive),
            visible
        )

        ViewUtils.setViewVisibility(
            requireView().findViewById(R.id.carRadarActionButtonNegative),
            !visible
        )
    }

    override fun setAddressLoading(value: Boolean) {
        // The progress bar and the address text swap, so one is shown while the other is hidden.
        ViewUtils.setViewVisibility(
            requireView().findViewById(R.id.carRadarAddressProgressBar),
            value
        )

        ViewUtils.setViewVisibility(
            requireView().findViewById(R.id.carRadarAddress),
            !value
        )
    }

    fun setupFlyoutButtons() {
        // Both action buttons trigger the same presenter call.
        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonPositive)
            .setOnClickListener { presenter.onActionButtonClick() }

        requireView().findViewById<ButtonWithProgress>(R.id.carRadarActionButtonNegative)
            .setOnClickListener { presenter.onActionButtonClick() }

        requireView().findViewById<ImageView>(R.id.carRadarClockButton)
            .setOnClickListener { presenter.onClockButtonClick() }

        requireView().findViewById<ImageView>(R.id.carRadarCloseButton)
            .setOnClickListener { presenter.onCloseButtonClick() }

        requireView().findViewById<TextView>(R.id.carRadarAddress)
            .setOnClickListener { presenter.onAddressButtonClick() }
    }

    override fun setAddressLink(address: String) {
        requireView().findViewById<TextView>(R.id.carRadarAddress).text = address
    }
}
