/*
 * Shows a VerifyPaymentDialogFragment for each ShowVerifyPaymentDialogEvent and later dismisses it
 * in response to reservation updates. The origin of the latest show request is kept in a field,
 * and each ReservationChangedEvent is checked against the closing rule for that origin. When the
 * rule is met, a DetachFragmentEvent is posted to remove the dialog.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowVerifyPaymentDialogEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.ThreedsOrigin
import com.dn.drivenow.plugin.textdialog.VerifyPaymentDialogFragment
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowVerifyPaymentDialogPluginController : SxSingleFragmentPluginController<ShowVerifyPaymentDialogEvent, VerifyPaymentDialogFragment>(VerifyPaymentDialogFragment::class.java) {

    /**
     * Null until the first show event arrives; after that it holds the origin of the most recent
     * one.
     */
    private var origin: ThreedsOrigin? = null

    override fun createFragment(event: ShowVerifyPaymentDialogEvent): VerifyPaymentDialogFragment {
        return VerifyPaymentDialogFragment.newInstance(event.payload)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    @Subscribe
    fun onEvent(event: ShowVerifyPaymentDialogEvent) {
        // Stored before the dialog is displayed so that the reservation handler knows which
        // closing rule to apply.
        origin = event.payload.origin
        super.onCapturedEvent(event)
    }

    // Closes the dialog once the reservation no longer needs the verification it was opened for
    @Subscribe
    fun onEvent(event: ReservationChangedEvent) {
        val threeDSOrigin = origin ?: return
        val reservation = event.reservation ?: return
        // Example: if the dialog was opened from SWITCHBILLINGACCOUNT, a reservation whose
        // canPlanTrip() is false closes it; any origin other than the two below never closes it
        // here.
        when(threeDSOrigin) {
            ThreedsOrigin.CREATERESERVATION -> {
                if (reservation.isAnyOfPaymentUnverifiedStatuses.not()){
                    closeSection()
                }
            }
            ThreedsOrigin.SWITCHBILLINGACCOUNT -> {
                if (reservation.canPlanTrip().not()){
                    closeSection()
                }
            }
            else -> {
            }
        }
    }

    private fun closeSection() {
        // Removal is requested through the bus by fragment class rather than done directly.
        post(DetachFragmentEvent(VerifyPaymentDialogFragment::class.java))
    }
}
