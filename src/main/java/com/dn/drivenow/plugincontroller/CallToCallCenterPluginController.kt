/*
 * Handles a request to call support by reading the selected city. Cities without DriveNow cars get
 * a support dialog. Cities with a call center number get analytics and a phone call event. Cities
 * with no number are ignored.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.event.CallCenterDoCallEvent
import com.dn.drivenow.event.CallPhoneNumberEvent
import com.dn.drivenow.event.action.dialog.ShowCar2GoSupportDialogEvent
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

class CallToCallCenterPluginController : SxPluginController() {

    @Subscribe
    fun onEvent(event: CallCenterDoCallEvent) {
        val city = EventUtils.getSelectedCity()

        if (!city.hasDriveNowCars()) {
            // cities without DriveNow cars get the Car2Go support dialog instead
            post(ShowCar2GoSupportDialogEvent())
            return
        }

        // No call center number means there is nothing to dial, so no analytics are tracked
        // either.
        if (city?.callCenterPhoneNumber == null) return

        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Support", "CallSupportButtonClick")
        // A second, position-specific event is recorded only when the FAQ is shown, which
        // separates clicks on the top and bottom button placements.
        if (event.isFaqPresent) {
            AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Support", getAction(event.isExperimentCallSupportButtonAtBottom))
        }

        val phoneNumber = city.callCenterPhoneNumber

        post(CallPhoneNumberEvent(phoneNumber))
    }

    /**
     * Maps the button placement flag to the analytics action name.
     */
    fun getAction(isButtonAtBottom: Boolean) = if (isButtonAtBottom) "CallSupportButtonClickBottom" else "CallSupportButtonClickTop"

}
