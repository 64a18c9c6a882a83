/*
 * Schedules a CRM user update retry every 20000 ms after a profile load fails for a reason other
 * than HTTP unauthorized, and only while DnApplication.isUserLoggedInSession is false; an
 * unauthorized failure posts UserDoLogoutEvent instead. Any CrmUserDoUpdateEvent cancels the
 * pending retry with false, and app start cancels it with true without calling the base handler.
 * All handlers use ThreadMode.BACKGROUND.
 */
package com.dn.drivenow.plugincontroller.refresh

import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.UserDoLogoutEvent
import com.dn.drivenow.event.UserLoadProfileRequestFailedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.plugincontroller.CrmUserDoUpdateEvent
import com.dn.drivenow.util.ErrorUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CrmUserRetryPluginController : DnErrorRetryPluginController<CrmUserDoUpdateEvent>() {

    override fun getRetryInterval(): Long {
        return 20000L
    }

    override fun createDoRetryEventInstance(): CrmUserDoUpdateEvent {
        return CrmUserDoUpdateEvent()
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: CrmUserDoUpdateEvent) {
        cancelPendingRetry(false)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    override fun onEvent(event: AppStartedEvent) {
        cancelPendingRetry(true)
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onEvent(event: UserLoadProfileRequestFailedEvent) {
        if (ErrorUtils.isHttpUnauthorizedError(event.error)) {
            post(UserDoLogoutEvent())
        } else if (!DnApplication.isUserLoggedInSession()) {
            scheduleRetry()
        }
    }
}
