/*
 * Shows a fixed yes/no confirmation before cancelling a reservation. Yes posts a
 * ReservationDoCancelReservationEvent with no arguments. The class overrides no setItem, so its
 * texts and action depend on no stored item.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoCancelReservationEvent;

public class CancelReservationPresenter extends TextDialogPresenterResourceBased {

    public CancelReservationPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_cancel_reservation_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_cancel_reservation_description_text);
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
    public String getViewTrackingName() {
        return "/dialog_cancel_reservation";
    }
}
