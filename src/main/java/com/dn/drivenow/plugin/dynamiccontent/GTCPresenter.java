/*
 * Presenter for the GTC screen, keeping a second view reference typed as GTCContentView beside the
 * one in the base class. Loading starts in the DynamicContentView overload of start. The
 * GTCContentView overload stores that view and posts the request, and the reply arrives on the
 * main thread as GTCReturnedEvent. Accepting posts a reservation update that confirms the GTC,
 * then detaches the GTC fragment.
 */
package com.dn.drivenow.plugin.dynamiccontent;

import com.dn.drivenow.appkit.model.ReservationRequestConfirmations;
import com.dn.drivenow.appkit.model.SxDnDynamicContentList;
import com.dn.drivenow.event.GTCDoGetEvent;
import com.dn.drivenow.event.GTCReturnedEvent;
import com.dn.drivenow.event.ReservationRequestDoUpdateEvent;
import com.dn.drivenow.model.Car;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GTCPresenter extends DynamicContentPresenter {

    public Car roamingCar;
    /**
     * Separate from the base class view; showContent and the roaming update use this one, so
     * start(GTCContentView) must set it before the reply arrives.
     */
    public GTCContentView view;

    public boolean isRoamingTenant() {
        return roamingCar != null;
    }

    public final void exitGtcSection() {
        post(new DetachFragmentEvent(GTCFragment.class));
    }

    @Override
    public String getViewTrackingName() {
        return "/gtc";
    }

    public void onAcceptGtcClicked() {
        post(new ReservationRequestDoUpdateEvent(new ReservationRequestConfirmations.Builder().isGTCConfirmed(true).build()));
        exitGtcSection();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GTCReturnedEvent event) {
        finishedLoading(event.getError(), event.getContent());
        // Runs after finishedLoading whatever the loading outcome, so a roaming tenant gets the
        // accept button shown.
        updateViewForRoamingIfNeeded();
    }

    @Override
    public void showContent(SxDnDynamicContentList content) {
        view.setListItems(processContent(content));
    }

    public void setRoamingCar(Car roamingCar) {
        this.roamingCar = roamingCar;
    }

    public final void updateViewForRoamingIfNeeded() {
        if (!isRoamingTenant()) {
            return;
        }

        view.setAcceptGTCButtonVisibility(true);
    }

    @Override
    public void start(DynamicContentView view) {
        super.start(view);
        startLoading();
    }

    // The content request is sent once the GTC-specific view is attached
    public void start(GTCContentView view) {
        this.view = view;
        post(new GTCDoGetEvent(getCityId(), getCountryCode()));
    }
}
