/*
 * Mirrors the map's fuel-station selection in the swipeable flyout through sticky
 * MapItemSelectedEvent posts. A non-swipe fuel-station selection in onEvent sets the initial item,
 * and the fuel stations from EventUtils are sorted by distance to it and sent to the view. A swipe
 * stores the swiped item and posts a swipe-flagged event, which onEvent skips. The save bundle
 * keeps both items across recreation, and dismissing posts an empty event to clear the selection.
 */
package com.dn.drivenow.plugin.flyout.station.fuelstation;

import android.os.Bundle;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.DistanceComparator;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;
import com.dn.drivenow.util.EventUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FuelStationFlyoutPresenter extends SwipeableFlyoutPresenter<SxDnFuelStation, FuelStationFlyoutView> {

    @Override
    public void dismiss() {
        view.dismiss();
        // The empty event is posted only while a fuel station is the current selection, so other
        // selections survive dismissal.
        deselectFuelStationIfAny();
    }

    public final void deselectFuelStationIfAny() {
        if (!EventUtils.isFuelStationSelected()) {
            return;
        }

        postSticky(new MapItemSelectedEvent());
    }

    @Override
    public void onNextClicked() {
        // Both navigation callbacks only send analytics and leave presenter state untouched.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "FuelStation",
                "NextButtonClick"
        );
    }

    @Override
    public void onPreviousClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "FuelStation",
                "PreviousButtonClick"
        );
    }

    public void onSaveInstanceState(Bundle outState) {
        // Without a selected fuel station nothing is written, and restore later returns early.
        if (!EventUtils.isFuelStationSelected()) {
            return;
        }

        outState.putParcelable("fuel_station_initial_selected", getInitialSelectedItem());
        // This can be null before any swipe; restore then substitutes the initial item.
        outState.putParcelable("fuel_station_swiped", getSwipedItem());
    }

    public void restoreSaveInstanceState(Bundle savedInstanceState) {
        SxDnFuelStation swipedFuelStation = savedInstanceState.getParcelable("fuel_station_swiped");
        SxDnFuelStation initialSelectedFuelStation = savedInstanceState.getParcelable("fuel_station_initial_selected");
        if (initialSelectedFuelStation == null) {
            return;
        }

        if (swipedFuelStation == null) {
            swipedFuelStation = initialSelectedFuelStation;
        }

        // Rebuilds the sorted list first, then replays the swipe so the map selection matches what
        // was last shown.
        initiallySelectFuelStation(initialSelectedFuelStation);
        onItemSwiped(swipedFuelStation);
    }

    /**
     * Sticky delivery hands over the last posted event when this subscriber registers, so an
     * existing selection fills the flyout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent event) {
        if (!shouldSelectFuelStation(event)) {
            return;
        }

        initiallySelectFuelStation(event.getFuelStation());
    }

    public final boolean shouldSelectFuelStation(MapItemSelectedEvent event) {
        // For example, an event posted by onItemSwiped carries selectedBySwipe set to true, so it
        // is rejected and the list stays as the user left it.
        return !event.isEmpty() && !event.isSelectedBySwipe() && event.isFuelStationSelected();
    }

    public final void initiallySelectFuelStation(SxDnFuelStation initialSelectedFuelStation) {
        // Must precede sorting because sortFuelStations sorts around this item.
        setInitialSelectedItem(initialSelectedFuelStation);

        final List<SxDnFuelStation> sortedFuelStations = sortFuelStations();
        if (sortedFuelStations == null) {
            return;
        }

        view.setItemList(sortedFuelStations);
        // indexOf relies on equals and returns -1 if the item is missing from the list.
        view.setItem(initialSelectedFuelStation, sortedFuelStations.indexOf(initialSelectedFuelStation));
    }

    /**
     * Sort by distance to initial selected fuel station.
     */
    public final List<SxDnFuelStation> sortFuelStations() {
        List<SxDnFuelStation> fuelStations = EventUtils.getFuelStations();
        if (fuelStations == null || fuelStations.isEmpty()) {
            // An empty or missing list clears any fuel-station selection, and null signals the
            // caller to skip the view update.
            deselectFuelStationIfAny();
            return null;
        }

        if (getInitialSelectedItem() == null) {
            return fuelStations;
        }

        // The copy is sorted so the list returned by EventUtils keeps its order.
        List<SxDnFuelStation> clone = new ArrayList<>(fuelStations);

        Collections.sort(clone, new DistanceComparator(LocationFactory.from(getInitialSelectedItem())));

        return clone;
    }

    @Override
    public void onItemSwiped(SxDnFuelStation item) {
        setSwipedItem(item);
        MapItemSelectedEvent event = new MapItemSelectedEvent(item);
        // The flag makes this presenter's own onEvent ignore the post instead of resetting the
        // list.
        event.setSelectedBySwipe(true);
        postSticky(event);
    }
}
