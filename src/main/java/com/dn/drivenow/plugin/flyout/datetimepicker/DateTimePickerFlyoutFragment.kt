/*
 * Shows a date and time picker in a bottom flyout and passes its buttons, back presses and outside
 * clicks to a DateTimePickerFlyoutPresenter. The presenter is injected in onCreate. It is started
 * with this fragment as its view once the view exists, and stopped when the view is destroyed.
 * While the view exists, the fragment dims an overlay owned by the activity and makes it
 * clickable, then makes it transparent and inert again on teardown.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.dn.drivenow.R
import com.dn.drivenow.model.DateTimePickerConfig
import com.dn.drivenow.plugin.base.BackButtonSupportFragment
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_date_time_picker_flyout_actions.view.*
import kotlinx.android.synthetic.main.fragment_date_time_picker_flyout_content.view.*

/**
 * A [BottomFlyoutFragment] showing a date and time picker.
 */
class DateTimePickerFlyoutFragment :
    BottomFlyoutFragment(),
    DateTimePickerView,
    BackButtonSupportFragment {

    // Assigned in onCreate through injectWith; reading it before then throws because it is
    // lateinit.
    lateinit var presenter: DateTimePickerFlyoutPresenter

    // Overlay outside the flyout; dims the screen and dismisses the flyout on click
    lateinit var container: View

    override fun getPresenter(): BottomFlyoutPresenter<*> = presenter

    override fun getViewTrackingName(): String = "/date_time_picker_flyout"

    override fun getContentLayoutResourceId() = R.layout.fragment_date_time_picker_flyout_content

    override fun getActionsLayoutResourceId() = R.layout.fragment_date_time_picker_flyout_actions

    // Always reports the back press as handled, after asking the presenter to dismiss.
    override fun onBackPressed() = presenter.dismiss().let { true }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so that the presenter and its config exist before any later
        // lifecycle callback uses them.
        injectWith(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // The overlay belongs to the activity and outlives this view, so it is made transparent
        // and non-clickable again before the presenter stops.
        resetContainer()
        presenter.stop()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveWith(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpContainer()
        setupButtons()
        // Started only after the view exists, because start runs updateUI, which writes straight
        // into this view's widgets.
        presenter.start(this)
    }

    override fun configureDateTimePicker(config: DateTimePickerConfig) {

        view!!.dateTimePicker.minDate = config.minDate
        view!!.dateTimePicker.maxDate = config.maxDate
        // The picker takes its selection as a Calendar, so the config's Date is wrapped; the
        // default date is still set to the range start.
        val defaultSelectedDate = Calendar.getInstance()
        defaultSelectedDate.time = config.selectedDate
        view!!.dateTimePicker.defaultDate = config.minDate
        view!!.dateTimePicker.selectDate(defaultSelectedDate)
        view!!.dateTimePicker.stepMinutes = config.stepMinutes
        view!!.dateTimePicker.visibleItemCount = config.numberOfDays
    }

    override fun setTitle(title: String) {
        view!!.dateTimePickerTitle.text = title
        view!!.dateTimePickerTitle.visibility = View.VISIBLE
    }

    override fun setActionTitle(title: String) {
        view!!.dateTimePickerActionButton.setButtonTitle(title)
        view!!.dateTimePickerActionButton.visibility = View.VISIBLE
    }

    override fun setResetTitle(title: String) {
        view!!.dateTimePickerResetTitle.text = title
        view!!.dateTimePickerResetTitle.visibility = View.VISIBLE
    }

    override fun updateDraggable(draggable: Boolean) {
        setDraggable(draggable)
    }

    fun setUpContainer() {
        // Throws if the activity has no clickOutsideContainer view or the fragment is not
        // attached.
        container = activity?.findViewById<View>(R.id.clickOutsideContainer)!!
        container.setBackgroundColor(ContextCompat.getColor(context!!, R.color.DriveNow_Design_black40))
        container.isClickable = true
        container.isFocusable = true
        container.setOnClickListener { presenter.dismiss() }
    }

    fun setupButtons() {
        view!!.dateTimePickerActionButton.setOnClickListener {
            // The picker's date is read when the button is clicked, not when the listener is set.
            presenter.onActionClick(view!!.dateTimePicker.date)
        }
        view!!.dateTimePickerResetTitle.setOnClickListener {
            presenter.onResetClick()
        }
    }

    fun resetContainer() {
        container.setBackgroundColor(ContextCompat.getColor(context!!, R.color.DriveNow_Design_transparent))
        container.isClickable = false
        container.isFocusable = false
    }
}
