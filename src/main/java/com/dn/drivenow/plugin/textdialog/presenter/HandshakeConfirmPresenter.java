/*
 * Confirms reserving a handshake car stored by setItem. Reserve logs a click, then posts one of
 * two events carrying the same Car. It posts ReservationRequestDoRunEvent directly, or
 * ShowAccountTypeSwitchBeforeReservationEvent when ReservationUtils.shouldShowAccountChooser() is
 * true. Cancel only logs analytics.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.os.Parcelable;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugincontroller.action.dialog.ShowAccountTypeSwitchBeforeReservationEvent;
import com.dn.drivenow.util.ReservationUtils;

public class HandshakeConfirmPresenter extends TextDialogPresenterResourceBased {

    /**
     * Null until setItem receives a Car. An item of another type leaves it unchanged, and the
     * reserve action passes whatever value it holds.
     */
    public Car car;

    public HandshakeConfirmPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_reserve_handshake_car_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_reserve_handshake_car_description_text);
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
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "HandshakeDialogCancelClick");
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "HandshakeDialogReserveClick");

        // The account-chooser decision is made at click time, not when the dialog is built.
        if (!ReservationUtils.shouldShowAccountChooser()) {
            postEvent(new ReservationRequestDoRunEvent(car));
        } else {
            postEvent(new ShowAccountTypeSwitchBeforeReservationEvent(car));
        }
    }

    @Override
    public void setItem(Parcelable item) {
        if (item instanceof Car) {
            car = (Car) item;
        }
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_confirm_handshake_reservation";
    }
}
