/*
 * Keeps the charging-station flyout in step with the map selection through sticky
 * MapItemSelectedEvent posts. A non-swipe charging-station selection arrives in onEvent and
 * becomes the initial item. The stations from EventUtils are then sorted by distance to it and
 * pushed to the view. A swipe records the swiped item and posts a swipe-flagged event, which
 * onEvent ignores. Both items survive recreation through the save bundle, and dismissing posts an
 * empty event to clear the selection.
 */
package com.dn.drivenow.plugin.flyout.station.chargingstation;

import android.os.Bundle;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnChargingStation;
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

public class ChargingStationFlyoutPresenter extends SwipeableFlyoutPresenter<SxDnChargingStation, ChargingStationFlyoutView> {

    @Override
    public void dismiss() {
        view.dismiss();
        // Posts only when a charging station is the current selection, so a different map
        // selection is left intact.
        deselectChargingStationIfAny();
    }

    public final void deselectChargingStationIfAny() {
        if (!EventUtils.isChargingStationSelected()) {
            return;
        }

        postSticky(new MapItemSelectedEvent());
    }

    @Override
    public void onNextClicked() {
        // Next and previous only report analytics here; neither changes presenter state.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "ChargingStation",
                "NextButtonClick"
        );
    }

    @Override
    public void onPreviousClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                "ChargingStation",
                "PreviousButtonClick"
        );
    }

    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved unless a charging station is selected; restore then finds no initial
        // item and returns.
        if (!EventUtils.isChargingStationSelected()) {
            return;
        }

        outState.putParcelable("charging_station_initial_selected", getInitialSelectedItem());
        // The swiped item may be null if no swipe has happened, in which case restore falls back
        // to the initial item.
        outState.putParcelable("charging_station_swiped", getSwipedItem());
    }

    public void restoreSaveInstanceState(Bundle savedInstanceState) {
        SxDnChargingStation swipedChargingStation = savedInstanceState.getParcelable("charging_station_swiped");
        SxDnChargingStation initialSelectedChargingStation = savedInstanceState.getParcelable("charging_station_initial_selected");
        if (initialSelectedChargingStation == null) {
            return;
        }

        if (swipedChargingStation == null) {
            swipedChargingStation = initialSelectedChargingStation;
        }

        // The list is rebuilt first, then the swipe is replayed, which re-posts the swiped item so
        // the map selection matches what was on screen.
        initiallySelectChargingStation(initialSelectedChargingStation);
        onItemSwiped(swipedChargingStation);
    }

    /**
     * Because the subscription is sticky, the last posted event is delivered as soon as this
     * subscriber registers, so an existing selection fills the flyout.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent event) {
        if (!shouldSelectChargingStation(event)) {
            return;
        }

        initiallySelectChargingStation(event.getChargingStation());
    }

    public final boolean shouldSelectChargingStation(MapItemSelectedEvent event) {
        // For example, the event from onItemSwiped has selectedBySwipe set to true, so this
        // returns false and the list is not rebuilt under the user's swipe.
        return !event.isEmpty() && !event.isSelectedBySwipe() && event.isChargingStationSelected();
    }

    public final void initiallySelectChargingStation(SxDnChargingStation initialSelectedChargingStation) {
        // Set before sorting because sortChargingStations reads it as the point to sort around.
        setInitialSelectedItem(initialSelectedChargingStation);

        final List<SxDnChargingStation> sortedChargingStations = sortChargingStations();
        if (sortedChargingStations == null) {
            return;
        }

        view.setItemList(sortedChargingStations);
        // indexOf matches by equals and gives -1 if the item is not in the list.
        view.setItem(initialSelectedChargingStation, sortedChargingStations.indexOf(initialSelectedChargingStation));
    }

    /**
     * Sort by distance to initial selected charging station.
     */
    public final List<SxDnChargingStation> sortChargingStations() {
        List<SxDnChargingStation> chargingStations = EventUtils.getChargingStations();
        if (chargingStations == null || chargingStations.isEmpty()) {
            // With no stations there is nothing to show, so any charging-station selection is
            // cleared, and null tells the caller to leave the view untouched.
            deselectChargingStationIfAny();
            return null;
        }

        if (getInitialSelectedItem() == null) {
            // Without an initial item there is no reference point, so the list is returned in its
            // given order.
            return chargingStations;
        }

        // Sorting a copy leaves the list returned by EventUtils in its original order.
        List<SxDnChargingStation> clone = new ArrayList<>(chargingStations);

        Collections.sort(clone, new DistanceComparator(LocationFactory.from(getInitialSelectedItem())));

        return clone;
    }

    @Override
    public void onItemSwiped(SxDnChargingStation item) {
        setSwipedItem(item);
        MapItemSelectedEvent event = new MapItemSelectedEvent(item);
        // The swipe flag keeps this presenter's own onEvent from treating the post as a fresh
        // selection.
        event.setSelectedBySwipe(true);
        postSticky(event);
    }
}
