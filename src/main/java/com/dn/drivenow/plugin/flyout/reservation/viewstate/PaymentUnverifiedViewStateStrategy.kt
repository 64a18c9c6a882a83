/*
 * Drives the reservation flyout while the reservation's payment is unverified, by overriding
 * BaseReservedViewStateStrategy hooks that each push fixed settings into ReservationFlyoutView. It
 * swaps the sliding button for the non-sliding one, hides prolongation and reservation options,
 * and shows an explanation text whose link opens a 3-D Secure details page. Overflow and feature
 * actions are cut down to cancelling the reservation plus navigating to or finding the car.
 * Subclasses change only the chronometer description and countdown.
 */
package com.dn.drivenow.plugin.flyout.reservation.viewstate

import android.net.Uri
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.event.AnalyticsEventTrackingEvent
import com.dn.drivenow.event.action.ShowUriContentEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.model.Reservation
import com.dn.drivenow.model.ThreedsOrigin
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutView
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.util.LanguageUtils
import com.dn.drivenow.util.ResourceFactory

open class PaymentUnverifiedViewStateStrategy(view: ReservationFlyoutView, actionStatus: Set<ReservationChangedEvent.ActionStatus>, reservation: Reservation)
    : BaseReservedViewStateStrategy(view, actionStatus, reservation, false) {

    /**
     * Resolves text through the application-wide ResourceFactory instance, so no view or context
     * is needed here.
     */
    fun getString(stringResourceId: Int): String =
            ResourceFactory.getInstance(DnApplication.getInstance()).getString(stringResourceId)

    override fun setSlidingActionState() {
        view.setSlidingButtonVisibility(false)
        view.setNonSlidingButtonVisibility(true)
    }

    override fun setProlongButtonState() {
        view.setProlongReservationVisibility(false)
        view.setProlongReservationLoading(false)
    }

    override fun setReservationOptionsState() {
        view.setReservationOptionsVisibility(false)
        view.setReservationOptionsErrorVisibility(false)
        view.setReservationOptionsLoadingVisibility(false)

        view.setExpandedDetailsExplanationTextVisibility(true)
        // Tracking event sent with the link click, labelled with the CREATERESERVATION origin; the
        // link's URI is rebuilt by get3DSDetailsPageUri on each call.
        val detailsTrackingEvent = AnalyticsEventTrackingEvent("Reservation", "MoreDetailsSCAClick", ThreedsOrigin.CREATERESERVATION.toString())

        val uriContentEvent = ShowUriContentEvent(uri = get3DSDetailsPageUri(), analyticsTrackingEvent = detailsTrackingEvent)
        view.setExpandedDetailsExplanationText(
                uriContentEvent,
                getString(R.string.reservation_flyout_payment_unverified_explanation_text),
                getString(R.string.reservation_flyout_payment_unverified_explanation_link_text)
        )
    }

    override fun setOverflowOptionsActionState() {
        val nonDestructiveOptions = ArrayList<GenericListItem>()
        nonDestructiveOptions.add(OverflowActionsFactory.newNavigateToCarItem())

        // Sends the navigate-to-car list with flag false, then a second list with flag true; the
        // second holds the cancel item first, followed by the same navigate item.
        view.setOverflowOptionsListItems(nonDestructiveOptions, false)
        val destructiveOptions = ArrayList<GenericListItem>()

        val cancelReservationItem =  OverflowActionsFactory.newCancelReservationItem(
            isReservationCanceling()
        )

        destructiveOptions.add(cancelReservationItem)
        destructiveOptions.addAll(nonDestructiveOptions)
        view.setOverflowOptionsListItems(destructiveOptions, true)
        // The collapsed button shows loading while the car blinks or the reservation is
        // cancelling.
        view.setCollapsedOverflowOptionsButtonLoading(isBlinking() || isReservationCanceling())
    }

    override fun setFeatureOptionsActionState() {
        val options = ArrayList<GenericListItem>()
        val cancelReservationItem =  FeatureActionsFactory.newCancelReservationItem(
            isReservationCanceling(),
            isFeaturesEnabled()
        )
        val findCarItem = FeatureActionsFactory.newFindCarItem(true, isBlinking())

        options.add(cancelReservationItem)
        options.add(findCarItem)
        // The count passed is 2, since exactly the cancel and find-car items are added.
        view.modifyFeatureOptionsCount(options.size)
        view.setFeatureOptionsListItems(options)
    }

    override fun getGreetingsTextResourceId(): Int = R.string.reservation_flyout_payment_unverified_title_text

    override fun shouldCheckIsCarUnlockPossible(): Boolean = false

    // Localized web page explaining 3-D Secure verification
    fun get3DSDetailsPageUri(): Uri {
        // String.format puts the user's language code in the %s slot, so code "de" ends the URI in
        // ?language=de.
        return Uri.parse(String.format("${SxDnConstants.getWebLinkHost()}/to/what-is-3ds?language=%s", LanguageUtils.getUserLanguageCode()))
    }

}
