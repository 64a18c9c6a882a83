/*
 * Drives the parking-space flyout: it keeps the selected parking space and turns its cars into
 * list items for the view. Bus events change the state. A sticky map selection sets the space and
 * requests fresh cars, list updates swap in the newer copy of the same space or dismiss the
 * flyout, and request results clear or show an error row. updateParkingSpaceCars rebuilds carItems
 * from scratch each time: it copies the cars, applies the text search, then applies the car
 * filter, and adds an empty row if nothing is left. UI callbacks from the fragment handle search,
 * the filter button, closing, saving state, and analytics.
 */
package com.dn.drivenow.plugin.flyout.parkingspace;

import android.os.Bundle;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.CarFilterDoUpdateEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsRequestReturnedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceExpandedEvent;
import com.dn.drivenow.event.ParkingSpaceListUpdatedEvent;
import com.dn.drivenow.event.ParkingSpaceUpdateRequestDoRunEvent;
import com.dn.drivenow.event.RouteRemovedEvent;
import com.dn.drivenow.event.RouteUpdatedEvent;
import com.dn.drivenow.event.ToggleFlyoutDetailsEvent;
import com.dn.drivenow.event.action.ShowCarDetailsEvent;
import com.dn.drivenow.event.action.ShowCarFilterEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem;
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemErrorCarItem;
import com.dn.drivenow.util.DistanceUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.text.TextSearchQuery;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParkingSpaceFlyoutPresenter extends BottomFlyoutPresenter<ParkingSpaceView> {
    /**
     * This same list instance is handed to the view on each update, and it is cleared and refilled
     * in place.
     */
    public List<GenericListItem> carItems = new ArrayList<>();
    public ParkingSpace selectedParkingSpace;
    /**
     * The query outlives individual updates, so search results survive list refreshes.
     */
    public TextSearchQuery searchQuery = new TextSearchQuery();

    @Override
    public void start(ParkingSpaceView view) {
        super.start(view);
        // Pushes the stored query into a newly started view, so the search field matches the list
        // being shown.
        this.view.setSearchQuery(this.searchQuery.getQuery());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarFilterDoUpdateEvent event) {
        this.view.resetExpandedScrollPosition();
    }

    /**
     * As a sticky subscriber, this also receives the last selection when it registers. Calling
     * doUpdateCars before the static info makes the loading state show right away.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent event) {
        if (event.isEmpty() || !event.isParkingSpaceSelected()) {
            return;
        }
        this.selectedParkingSpace = event.getParkingSpace();
        doUpdateCars();
        updateParkingSpaceStaticInfo();
        updateCarFilterButton(EventUtils.getCurrentCarFilter());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarFilterReadyEvent event) {
        updateCarFilterButton(event.getCarFilter());
        updateParkingSpaceCars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserChangedEvent event) {
        updateParkingSpaceCars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteUpdatedEvent event) {
        updateParkingSpaceStaticInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RouteRemovedEvent event) {
        updateParkingSpaceStaticInfo();
    }

    /**
     * The incoming list holds fresh ParkingSpace objects, so the selection is matched by
     * identifier, not by reference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParkingSpaceListUpdatedEvent event) {
        if (event == null || event.getParkingSpaceList() == null) {
            return;
        }
        // Without a selected parking space there is nothing to refresh
        if (this.selectedParkingSpace == null) {
            return;
        }
        int existIndex = parkingSpaceExistIndexInList(this.selectedParkingSpace, event.getParkingSpaceList());
        if (existIndex < 0) {
            // The selected space is no longer in the list, so the flyout closes and the sticky
            // selection is cleared.
            dismiss();
            return;
        }
        this.selectedParkingSpace = event.getParkingSpaceList().get(existIndex);
        updateParkingSpaceCars();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToggleFlyoutDetailsEvent event) {
        // This only expands the flyout. A toggle while already expanded does nothing.
        if (this.view.isExpanded()) {
            return;
        }
        this.view.showExpanded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParkingSpaceUpdateRequestDoRunEvent event) {
        // Only user-triggered refreshes show the spinner and remove an existing error row.
        if (!event.isTriggeredByUser()) {
            return;
        }
        this.view.setLoading(true);
        if (hasErrorState()) {
            cleanErrorState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ParkingSpaceCarsRequestReturnedEvent event) {
        // A successful response is not handled here. Only an error stops the loading state.
        if (event.getError() == null) {
            return;
        }
        this.view.setLoading(false);
        if (this.selectedParkingSpace == null) {
            return;
        }
        showErrorState();
    }

    /**
     * No threadMode is given, so this runs on the posting thread.
     */
    @Subscribe
    public void onEvent(ShowCarDetailsEvent event) {
        trackCarSelectedEvent(event.getCar());
    }

    @Override
    public void onShowHomeEvent() {
    }

    @Override
    public void showExpanded() {
        this.view.showExpanded();
        stateChangedToExpanded();
    }

    @Override
    public void showBasic() {
        this.view.showBasic();
    }

    @Override
    public void showCollapsed() {
        this.view.showCollapsed();
    }

    @Override
    public void stateChangedToExpanded() {
        this.view.adaptFlyoutState(true);
    }

    public void onDraggedBasicToExpanded() {
        // The expanded flag is posted as sticky, so later subscribers still see that the flyout
        // was expanded.
        postSticky(new ParkingSpaceExpandedEvent(true));
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ParkingSpace", "FlyoutBasicToExpanded");
    }

    @Override
    public boolean onBackPressed() {
        // The view is told the flyout is no longer expanded before it is force-dismissed.
        // Returning true consumes the back press.
        this.view.adaptFlyoutState(false);
        this.view.forceDismiss();
        return true;
    }

    public void onSearchSubmit(String query) {
        // query must be non-null. If only whitespace was entered, trimming makes the query
        // inactive, and that is tracked as a deletion.
        this.searchQuery.setQuery(query.trim());
        if (!this.searchQuery.isActive()) {
            trackSearchInputEvent(false);
        }
        updateParkingSpaceCars();
    }

    public void onSearchStart() {
        trackSearchInputEvent(true);
    }

    public void onCarFilterButtonClicked() {
        trackCarFilterButtonClick();
        post(new ShowCarFilterEvent());
    }

    public void onCloseButtonClicked() {
        onBackPressed();
    }

    public final void trackCarFilterButtonClick() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ParkingSpace", "CarFilterButtonClick");
    }

    public final void trackSearchInputEvent(boolean searchStarted) {
        if (searchStarted) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "SearchInputStarted");
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "SearchInputDeleted");
        }
    }

    /**
     * A selection can log two events: a search select when a query is active, plus exactly one
     * category. The handshake category wins over special offer, and the plain select is logged
     * when neither applies.
     */
    public final void trackCarSelectedEvent(Car car) {
        if (this.selectedParkingSpace == null) {
            return;
        }
        String parkingSpaceId = this.selectedParkingSpace.getIdentifier();
        if (this.searchQuery.isActive()) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "CarSearchSelect", parkingSpaceId);
        }
        if (car.canDoHandshake()) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "CarHandshakeSelect", parkingSpaceId);
        } else if (car.hasSpecialOffer()) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "CarReducedSelect", parkingSpaceId);
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent("ParkingSpace", "CarSelect", parkingSpaceId);
        }
    }

    public final boolean isParkingSpaceSelected() {
        MapItemSelectedEvent mapItemSelectedEvent = getSticky(MapItemSelectedEvent.class);
        return mapItemSelectedEvent != null && mapItemSelectedEvent.isParkingSpaceSelected();
    }

    public final void updateParkingSpaceStaticInfo() {
        if (this.selectedParkingSpace == null) {
            return;
        }
        this.view.updateParkingSpaceStaticInfo(this.selectedParkingSpace, getFormattedDistanceToParkingSpace());
    }

    public final String getFormattedDistanceToParkingSpace() {
        if (this.selectedParkingSpace == null) {
            return "";
        }
        // The distance is formatted from the last sticky route update, not from the parking space
        // itself.
        return DistanceUtils.getDefaultFormattedDistance(getSticky(RouteUpdatedEvent.class));
    }

    public final void updateCarFilterButton(CarFilter carFilter) {
        this.view.setCarFilterButtonState(carFilter.isActive());
    }

    public void onSaveInstanceState(Bundle outState, float slideOffset) {
        // State is saved only while a parking space is still the sticky map selection, so a
        // dismissed flyout is not restored.
        if (!isParkingSpaceSelected()) {
            return;
        }
        outState.putFloat("parking_station_slide_offset", slideOffset);
        if (this.view != null) {
            outState.putInt("flyout_state", this.view.getBottomFlyoutState());
        }
    }

    /**
     * this.view is used without a null check, so this must run after start. Missing keys fall back
     * to state 4 and offset 0.
     */
    public void restoreSaveInstanceState(Bundle savedInstanceState) {
        int savedState = savedInstanceState.getInt("flyout_state", 4);
        this.view.setBottomFlyoutState(savedState);
        float slideOffset = savedInstanceState.getFloat("parking_station_slide_offset", 0.0f);
        this.view.applySlideOffset(slideOffset);
    }

    @Override
    public void dismiss() {
        this.view.dismiss();
        // The view is always dismissed. Bus cleanup runs only if a sticky selection exists: the
        // selection and car stickies are removed, an empty selection is posted, and the collapse
        // is posted as sticky.
        if (getSticky(MapItemSelectedEvent.class) == null) {
            return;
        }
        SxEventBus.removeSticky(MapItemSelectedEvent.class);
        post(new MapItemSelectedEvent());
        SxEventBus.removeSticky(ParkingSpaceCarsUpdatedEvent.class);
        postSticky(new ParkingSpaceExpandedEvent(false));
    }

    public final void showErrorState() {
        // An error row is shown only when the list is empty, so cars already on screen are not
        // replaced by an error.
        if (!this.carItems.isEmpty()) {
            return;
        }
        addErrorItem();
        this.view.setLoading(false);
        this.view.updateParkingSpaceCars(this.carItems);
    }

    public final void addErrorItem() {
        this.carItems.add(ParkingSpaceListItemFactory.newErrorCarItem(this.selectedParkingSpace));
    }

    public final void cleanErrorState() {
        this.carItems.clear();
        this.view.updateParkingSpaceCars(this.carItems);
    }

    /**
     * The error state means the first item is an error row, which is how showErrorState adds it.
     */
    public final boolean hasErrorState() {
        return (this.carItems.isEmpty() || !(this.carItems.get(0) instanceof GenericListItemErrorCarItem)) ? false : true;
    }

    public final void updateParkingSpaceCars() {
        if (this.selectedParkingSpace == null) {
            return;
        }
        this.carItems.clear();
        // The cars are copied, so removing items for search or reordering them for the filter
        // never changes the parking space's own list. A null car list becomes empty.
        List<Car> cars = this.selectedParkingSpace.getCars() == null ? new ArrayList<>() : new ArrayList<>(this.selectedParkingSpace.getCars());
        applySearchOnParkingSpace(cars);
        CarFilter carFilter = EventUtils.getCurrentCarFilter();
        if (carFilter.isActive()) {
            applyFilterOnParkingSpace(cars, carFilter);
        } else {
            addAllCarsOnParkingSpace(cars);
        }
        // Runs after search and filter, so a search with no hits produces the search-specific
        // empty row.
        addEmptyItemIfNeeded();
        this.view.setLoading(false);
        this.view.updateParkingSpaceCars(this.carItems);
    }

    public final void applySearchOnParkingSpace(List<Car> cars) {
        if (!this.searchQuery.isActive()) {
            return;
        }
        // Iterating backwards lets remove(i) run without shifting the indices that are still to be
        // visited.
        for (int i = cars.size() - 1; i >= 0; i--) {
            Car car = cars.get(i);
            if (!this.searchQuery.isMatch(car.getLicensePlate())) {
                cars.remove(i);
            }
        }
    }

    public final void applyFilterOnParkingSpace(List<Car> cars, CarFilter carFilter) {
        if (cars.isEmpty()) {
            return;
        }
        // The loop reads each car's isCarFilterMatch after applyOn has run on the list. Sorting
        // then puts the matches first.
        carFilter.applyOn(cars);
        sortCarsByFilterMatch(cars);
        boolean otherCarTitleAdded = false;
        int numMatches = 0;
        for (Car car : cars) {
            if (car.isCarFilterMatch()) {
                numMatches++;
            } else if (numMatches > 0) {
                // Separate the non-matching cars once, after at least one match
                if (!otherCarTitleAdded && !car.isCarFilterMatch()) {
                    this.carItems.add(ParkingSpaceListItemFactory.newOtherCarsTitle());
                    otherCarTitleAdded = true;
                }
            }
            this.carItems.add(ParkingSpaceListItemFactory.newCarItem(car, this.selectedParkingSpace, this.searchQuery));
        }
        // The summary title is inserted at the front last, because the match count is known only
        // after the loop.
        this.carItems.add(0, ParkingSpaceListItemFactory.newFilteredCarsTitle(numMatches, cars.size()));
    }

    // Cars matching the filter come first
    public final void sortCarsByFilterMatch(List<Car> cars) {
        // Collections.sort is stable, so cars within the matching and non-matching groups keep
        // their original order.
        Collections.sort(cars, new Comparator<Car>() {
            @Override
            public int compare(Car carA, Car carB) {
                return Boolean.compare(!carA.isCarFilterMatch(), !carB.isCarFilterMatch());
            }
        });
    }

    public final void addAllCarsOnParkingSpace(List<Car> cars) {
        for (Car car : cars) {
            this.carItems.add(ParkingSpaceListItemFactory.newCarItem(car, this.selectedParkingSpace, this.searchQuery));
        }
    }

    public final void addEmptyItemIfNeeded() {
        if (!this.carItems.isEmpty()) {
            return;
        }
        this.carItems.add(ParkingSpaceListItemFactory.newEmptyCarItem(this.searchQuery.isActive()));
    }

    /**
     * Without a selection, loading is simply turned off. Otherwise a car refresh for the space is
     * posted, and the list shows as loading until a result arrives.
     */
    public void doUpdateCars() {
        if (this.selectedParkingSpace == null) {
            this.view.setLoading(false);
        } else {
            post(new ParkingSpaceUpdateRequestDoRunEvent(this.selectedParkingSpace, true));
            this.view.setLoading(true);
        }
    }

    public final int parkingSpaceExistIndexInList(ParkingSpace parkingSpace, List<ParkingSpace> list) {
        // A space without an identifier can't be matched, so it counts as absent. The first entry
        // with an equal identifier wins.
        if (parkingSpace.getIdentifier() == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            ParkingSpace checkParkingSpace = list.get(i);
            if (parkingSpace.getIdentifier().equals(checkParkingSpace.getIdentifier())) {
                return i;
            }
        }
        return -1;
    }
}
