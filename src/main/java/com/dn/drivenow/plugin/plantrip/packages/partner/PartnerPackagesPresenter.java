/*
 * Presenter for the partner package list. On start it reads the sticky
 * ReservationOptionsChangedEvent and builds one overview item per partner package for the view. If
 * no options exist, it detaches its own fragment instead; stop then releases the stored options.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import com.dn.drivenow.appkit.model.SxDnPartnerPackage;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.model.ReservationOptions;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripListItemFactory;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartnerPackagesPresenter extends CollapsibleToolbarPresenter<PartnerPackagesView> {
    public final List<GenericListItem> listItems = new ArrayList<>();
    public ReservationOptions reservationOptions;

    public PartnerPackagesPresenter() {
    }

    @Override
    public void start(PartnerPackagesView view) {
        super.start(view);

        // Because the event is sticky, the latest options are available even though they were
        // posted before this screen opened.
        ReservationOptionsChangedEvent event = getSticky(ReservationOptionsChangedEvent.class);
        if (event == null || event.getReservationOptions() == null) {
            // no reservation options available, so close this screen
            post(new DetachFragmentEvent(PartnerPackagesFragment.class));
            // Returns before refreshListItems, so createListItems never runs with a null
            // reservationOptions.
            return;
        }

        reservationOptions = new ReservationOptions(event.getReservationOptions());

        refreshListItems();
        initializeView();
    }

    @Override
    public void stop() {
        // Cleared on stop, so a later start reads fresh options from the sticky event.
        reservationOptions = null;
        super.stop();
    }

    public final void initializeView() {
    }

    public void refreshListItems() {
        listItems.clear();
        createListItems();
        view.setListItems(listItems);
    }

    public void createListItems() {
        // Items appear in the order the partner packages list returns them.
        for (SxDnPartnerPackage sdpp : reservationOptions.getPartnerPackagesList().getItems()) {
            listItems.add(PlanTripListItemFactory.INSTANCE.newPartnerPackageOverviewItem(sdpp));
        }
    }

    /**
     * used for ReservationChangedEvent.
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationChangedEvent event) {
    }
}
