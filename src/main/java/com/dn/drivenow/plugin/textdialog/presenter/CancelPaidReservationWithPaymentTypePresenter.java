/*
 * Turns the paid-reservation cancel dialog into a three-button choice. The private-labelled
 * positive button and the business-labelled negative button each post
 * ReservationDoCancelReservationEvent with a one-letter argument, and the neutral back button does
 * nothing. The message comes from a fixed string resource, so the inherited reservation's
 * prolong-cancel text is not shown.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoCancelReservationEvent;

public class CancelPaidReservationWithPaymentTypePresenter extends CancelPaidReservationPresenter {

    public CancelPaidReservationWithPaymentTypePresenter(DnResources res) {
        super(res);
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_cancel_reservation_payment_type_text);
    }

    @Override
    public int getNeutralTextResId() {
        return R.string.word_back;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_private;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_business;
    }

    @Override
    public void doPositiveAction() {
        // This passes "p", while the negative action passes "b". The argument is the only
        // difference between the events the two buttons post.
        postEvent(new ReservationDoCancelReservationEvent("p"));
    }

    @Override
    public void doNegativeAction() {
        postEvent(new ReservationDoCancelReservationEvent("b"));
    }

    @Override
    public void doNeutralAction() {
        // nothing to do here
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_cancel_paid_reservation_with_account_type";
    }
}
