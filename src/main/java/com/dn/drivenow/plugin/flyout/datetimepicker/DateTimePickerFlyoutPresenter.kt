/*
 * Drives the date and time picker flyout from a DateTimePickerFlyoutConfig: start pushes the
 * config into the view, and button clicks become event-bus posts. Confirming posts a
 * DateTimeUpdatedEvent with the picked date, reset posts one with no date, and both then dismiss
 * by posting ShowDateTimePickerFlyoutEvent(false) instead of removing the fragment directly.
 */
package com.dn.drivenow.plugin.flyout.datetimepicker

import androidx.fragment.app.Fragment
import com.dn.drivenow.event.DateTimeUpdatedEvent
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.action.ShowDateTimePickerFlyoutEvent
import com.dn.drivenow.model.DateTimePickerFlyoutConfig
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import com.dn.drivenow.tracking.DateTimePickerTracking
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.getSelectedDate
import com.draledor.common.eventbus.event.DetachFragmentEvent
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DateTimePickerFlyoutPresenter : BottomFlyoutPresenter<DateTimePickerView>() {
    /**
     * Set by injectWith and kept for as long as this presenter instance lives.
     */
    var flyoutConfig: DateTimePickerFlyoutConfig? = null

    /**
     * The view must be a Fragment; its class identifies which fragment to detach.
     */
    fun getFragmentClass(view: DateTimePickerView?): Class<Fragment> = (view as Fragment).javaClass

    val tracking: DateTimePickerTracking? get() = flyoutConfig?.tracking

    override fun start(view: DateTimePickerView) {
        super.start(view)
        updateUI()
    }

    // Closes the flyout once any map item gets selected
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MapItemSelectedEvent) {
        // The subscription is sticky, so a sticky selection event posted earlier is also delivered
        // when the subscriber registers.
        if (EventUtils.isAnyMapItemSelected()) {
            post(DetachFragmentEvent(getFragmentClass(view)))
        }
    }

    fun onActionClick(date: Date) {
        // Throws if the config or either bound is missing; the picked date goes through
        // getSelectedDate with the range before it is tracked and posted.
        val minDate = flyoutConfig?.config?.minDate!!
        val maxDate = flyoutConfig?.config?.maxDate!!
        val selectedDate = getSelectedDate(minDate, maxDate, date)
        tracking?.setButtonClick(selectedDate)
        post(DateTimeUpdatedEvent(selectedDate))
        dismiss()
    }

    fun updateUI() {
        flyoutConfig?.also {
            view.configureDateTimePicker(it.config!!)
        }
        flyoutConfig?.title?.also {
            view.setTitle(it)
        }
        flyoutConfig?.actionText?.also {
            view.setActionTitle(it)
        }
        flyoutConfig?.resetTitle?.also {
            view.setResetTitle(it)
        }
        // The flyout is draggable unless the config says otherwise; a missing config or flag
        // counts as true.
        view.updateDraggable(flyoutConfig?.draggable ?: true)
    }

    fun onResetClick() {
        tracking?.resetButtonClick()
        post(DateTimeUpdatedEvent())
        dismiss()
    }

    override fun dismiss() {
        post(ShowDateTimePickerFlyoutEvent(false))
    }
}
