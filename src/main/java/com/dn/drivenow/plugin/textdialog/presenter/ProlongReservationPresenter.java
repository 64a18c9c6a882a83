/*
 * Offers to extend a running reservation. The Reservation passed to setItem supplies the info
 * text, confirming posts ReservationDoProlongReservationEvent, and Back keeps the inherited
 * negative action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoProlongReservationEvent;
import com.dn.drivenow.model.Reservation;

public class ProlongReservationPresenter extends TextDialogPresenterResourceBased {

    /**
     * This field stays null until setItem receives a Reservation; getMainText tolerates that.
     */
    public Reservation reservation;

    public ProlongReservationPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_prolong_reservation_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.reservation_flyout_prolong_action;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_back;
    }

    @Override
    public String getMainText() {
        // Both a missing reservation and a missing prolong text give an empty message, so this
        // method never returns null.
        if (reservation == null || reservation.getProlongInfoText() == null) {
            return "";
        }

        return reservation.getProlongInfoText();
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_prolong_reservation";
    }

    @Override
    public void setItem(final Parcelable item) {
        if (item instanceof Reservation) {
            reservation = (Reservation) item;
        }
    }

    @Override
    public void doPositiveAction() {
        postEvent(new ReservationDoProlongReservationEvent());
    }
}
