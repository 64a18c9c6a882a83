/*
 * Presents the packages section only while the reservation options offer both hourly and partner
 * packages. On start it reads the sticky ReservationOptionsChangedEvent, and on each later such
 * event it takes the new options. Either way it rebuilds a two-item list, hourly first and then
 * partner, and hands it to the view. If either package kind is missing, or there are no options,
 * it posts a DetachFragmentEvent for PackagesFragment instead.
 */
package com.dn.drivenow.plugin.plantrip.packages;

import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.model.ReservationOptions;
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter;
import com.dn.drivenow.plugin.plantrip.overview.PlanTripListItemFactory;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackagesPresenter extends CollapsibleToolbarPresenter<PackagesView> {

    /**
     * The same list instance is cleared, refilled and passed to the view on every refresh.
     */
    public final List<GenericListItem> listItems;

    public ReservationOptions reservationOptions;

    public PackagesPresenter() {
        super();
        listItems = new ArrayList<>();
    }

    /**
     * Requires non-null reservationOptions. The title stays null when no hourly package is
     * selected, and a selected package with a null title becomes an empty string.
     */
    public final void addHourlyPackagesItem() {
        String hourlyPackageTitle = null;
        if (reservationOptions.isHourlyPackageSelected()) {
            hourlyPackageTitle = StringUtils.defaultString(reservationOptions.getSelectedHourlyPackage().getTitle());
        }

        listItems.add(PlanTripListItemFactory.INSTANCE.newHourlyPackageIntermediateItem(hourlyPackageTitle));
    }

    public final void addPartnerPackagesItem() {
        String partnerPackageTitle = null;
        if (reservationOptions.isPartnerPackageSelected()) {
            partnerPackageTitle = StringUtils.defaultString(reservationOptions.getSelectedPartnerPackage().getTitle());
        }

        listItems.add(PlanTripListItemFactory.INSTANCE.newPartnerPackageIntermediateItem(partnerPackageTitle));
    }

    public final void checkPackagesAndRefreshListItems() {
        if (!isAllPackagesActive()) {
            exitPackagesSection();
        } else {
            listItems.clear();

            addHourlyPackagesItem();
            addPartnerPackagesItem();

            view.setListItems(listItems);
        }
    }

    public final void exitPackagesSection() {
        post(new DetachFragmentEvent(PackagesFragment.class));
    }

    /**
     * Returns false when the options are null, so a missing sticky event ends in
     * exitPackagesSection.
     */
    public final boolean isAllPackagesActive() {
        return reservationOptions != null && reservationOptions.hasHourlyPackages() && reservationOptions.hasPartnerPackages();
    }

    public final void loadReservationOptions() {
        ReservationOptionsChangedEvent event = getSticky(ReservationOptionsChangedEvent.class);
        if (event != null && event.getReservationOptions() != null) {
            // A missing event or null options leaves the field null, which isAllPackagesActive
            // treats as inactive.
            reservationOptions = new ReservationOptions(event.getReservationOptions());
        } else {
            reservationOptions = null;
        }
    }

    /**
     * Runs on the main thread, so the view update inside checkPackagesAndRefreshListItems happens
     * on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ReservationOptionsChangedEvent event) {
        reservationOptions = new ReservationOptions(event.getReservationOptions());
        checkPackagesAndRefreshListItems();
    }

    @Override
    public void start(PackagesView view) {
        super.start(view);

        loadReservationOptions();
        checkPackagesAndRefreshListItems();
    }
}
