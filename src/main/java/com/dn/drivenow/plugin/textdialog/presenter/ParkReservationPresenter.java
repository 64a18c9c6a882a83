/*
 * Confirms parking during a reservation. Confirming tracks an analytics click under the
 * Reservation category and posts ReservationDoParkEvent on the event bus, while cancelling keeps
 * the inherited negative action.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.event.ReservationDoParkEvent;

public class ParkReservationPresenter extends TextDialogPresenterResourceBased {
    public ParkReservationPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.reservation_flyout_confirm_park_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.reservation_flyout_confirm_park_action;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.reservation_flyout_confirm_park_message_text);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_park_reservation";
    }

    @Override
    public void doPositiveAction() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Reservation", "ParkFeatureClick");
        // The event carries no data, so this presenter needs no item from setItem; whichever
        // subscriber receives ReservationDoParkEvent acts on it.
        postEvent(new ReservationDoParkEvent());
    }
}
