/*
 * Confirms reserving a car that has a special offer. The Car given to setItem provides both the
 * title and the message, so getTitle is overridden and getTitleResId returns 0. Reserve tracks an
 * analytics click and then either starts the reservation directly or first asks for an account
 * type, depending on ReservationUtils.shouldShowAccountChooser. Cancel only tracks its click.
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

public class SpecialOfferConfirmPresenter extends TextDialogPresenterResourceBased {

    /**
     * This field is null until setItem receives a Car; getTitle, getMainText and doPositiveAction
     * dereference it without a check.
     */
    public Car car;

    public SpecialOfferConfirmPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        // 0 is not a valid Android resource id; the title comes from getTitle below instead.
        return 0;
    }

    @Override
    public String getTitle() {
        return car.getSpecialOfferTitle();
    }

    @Override
    public String getMainText() {
        return car.getSpecialOfferCondition();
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
    public String getViewTrackingName() {
        return "/dialog_confirm_car_special_offer";
    }

    @Override
    public void setItem(final Parcelable item) {
        if (item instanceof Car) {
            car = (Car) item;
        }
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "SpecialOfferDialogReserveClick");

        // Both branches carry the same car, and only the event type differs.
        if (!ReservationUtils.shouldShowAccountChooser()){
            postEvent(new ReservationRequestDoRunEvent(car));
        }else{
            postEvent(new ShowAccountTypeSwitchBeforeReservationEvent(car));
        }
    }

    @Override
    public void doNegativeAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Dialog", "SpecialOfferDialogCancelClick");
    }
}
