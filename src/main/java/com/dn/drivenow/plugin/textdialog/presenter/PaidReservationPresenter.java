/*
 * Asks the user to confirm a reservation that costs money. The triggering
 * ShowPaidReservationDialogEvent arrives through setItem and supplies the car whose formatted
 * price is inserted into the message. Reserve tracks an analytics click and posts a reservation
 * update whose confirmations mark the payment as confirmed, while Cancel only tracks its click.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent;
import com.dn.drivenow.event.action.dialog.ShowPaidReservationDialogEvent;

public class PaidReservationPresenter extends TextDialogPresenterResourceBased {
    /**
     * This field is set only by setItem and must be non-null before getMainText runs, or
     * event.getCar() throws NullPointerException.
     */
    public ShowPaidReservationDialogEvent event;

    public PaidReservationPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_paid_reservation_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.dialog_reserve_action;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public String getMainText() {
        // The formatted price is passed as a format argument to resources.getString, so it fills
        // the placeholder of the description string.
        return getStringResource(R.string.dialog_paid_reservation_description_text, event.getCar().formattedPaidReservationPrice());
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_paid_reservation";
    }

    @Override
    public void setItem(final Parcelable item) {
        // Items of any other type are ignored, which leaves the previous event in place.
        if (item instanceof ShowPaidReservationDialogEvent) {
            event = (ShowPaidReservationDialogEvent) item;
        }
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "PaidReservationDialogReserveClick");
        postEvent(new ReservationRequestDoUpdateEvent(
                new ReservationRequestConfirmations.Builder()
                        .isPaidConfirmed(true).build()));
    }

    @Override
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "PaidReservationDialogCancelClick");
    }
}
