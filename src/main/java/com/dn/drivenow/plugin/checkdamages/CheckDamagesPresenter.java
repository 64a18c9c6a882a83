/*
 * Presenter for a damages screen that keeps track of which content tab, list or pictogram, is
 * selected and logs analytics when tabs or the add-damage action are tapped. It works mostly
 * through the event bus. On start it selects the pictogram tab and posts a damages update request
 * for the current reservation's car. The view is told to refresh only when a content-updated event
 * names the tab that is currently selected.
 */
package com.dn.drivenow.plugin.checkdamages;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.CarDamagesDoUpdateEvent;
import com.dn.drivenow.event.CheckDamagesContentUpdated;
import com.dn.drivenow.event.action.dialog.ShowCallCustomerServiceDialogEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.CheckDamagesContentType;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.util.wrapper.CarWrapperUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CheckDamagesPresenter extends CollapsibleToolbarPresenter<CheckDamagesView> {

    /**
     * Stays null until start or a tab selection, and while it is null every content update is
     * ignored.
     */
    public CheckDamagesContentType selectedContentType;

    public void onDamagesListSelected() {
        setSelectedTabType(CheckDamagesContentType.LIST);
        AnalyticsHelper.trackSimpleAnalyticsEvent("Damages", "ListViewClick");
    }

    public void onDamagesPictogramSelected() {
        setSelectedTabType(CheckDamagesContentType.PICTOGRAM);
        AnalyticsHelper.trackSimpleAnalyticsEvent("Damages", "PictureViewClick");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CheckDamagesContentUpdated event) {
        // Updates for the tab that is not shown are dropped, so the view refreshes only for
        // visible content.
        if (selectedContentType != null && selectedContentType.equals(event.getContentType())) {
            view.updateSelectedTabType();
        }
    }

    public void onReportDamage() {
        AnalyticsHelper.trackSimpleAnalyticsEvent("Damages", "AddDamageClick");
        post(new ShowCallCustomerServiceDialogEvent("Damages"));
    }

    public void requestCarDamages() {
        ReservationChangedEvent reservationChangedEvent = getSticky(ReservationChangedEvent.class);
        // Each link is checked, so a missing sticky reservation or car quietly skips the request
        // and posts nothing.
        if (reservationChangedEvent != null && reservationChangedEvent.getReservation() != null && reservationChangedEvent.getReservation().getCar() != null) {
            Car car = CarWrapperUtils.wrapCar(reservationChangedEvent.getReservation().getCar());
            post(new CarDamagesDoUpdateEvent(car));
        }
    }

    public final void setSelectedTabType(final CheckDamagesContentType selectedContentType) {
        this.selectedContentType = selectedContentType;
    }

    @Override
    public void start(CheckDamagesView view) {
        super.start(view);
        // The tab is set before requesting damages, so a content update produced by that request
        // already finds pictogram selected.
        setSelectedTabType(CheckDamagesContentType.PICTOGRAM);
        requestCarDamages();
    }
}
