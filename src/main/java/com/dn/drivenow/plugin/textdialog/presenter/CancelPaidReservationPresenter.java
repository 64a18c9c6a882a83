/*
 * Asks yes/no before cancelling a paid reservation and uses the reservation's own prolong-cancel
 * text as the message. Yes posts a ReservationDoCancelReservationEvent with no arguments. The
 * subclass reuses the stored reservation and setItem.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoCancelReservationEvent;
import com.dn.drivenow.model.Reservation;

public class CancelPaidReservationPresenter extends TextDialogPresenterResourceBased {

    /**
     * This field is set by setItem, which the payment-type subclass inherits unchanged.
     */
    public Reservation reservation;

    public CancelPaidReservationPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_cancel_reservation_title_text;
    }

    @Override
    public String getMainText() {
        // Falls back to an empty string when no reservation has been set or it carries no
        // prolong-cancel text, so this getter never returns null.
        return reservation != null && reservation.getProlongCancelText() != null ? reservation.getProlongCancelText() : "";
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_yes;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_no;
    }

    @Override
    public void doPositiveAction() {
        postEvent(new ReservationDoCancelReservationEvent());
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof Reservation) {
            reservation = (Reservation) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_cancel_paid_reservation";
    }
}
