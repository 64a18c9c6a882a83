/*
 * Presenter logic shared by car flyouts, driven by the event bus. A sticky map selection sets the
 * initial car, the car list from the sticky list-updated event is sorted by distance from it, and
 * the view gets the list and the selected position. Swipes change only the current car and
 * republish the selection flagged as a swipe. Both cars are saved to and read from a Bundle, and
 * after a restore the list rebuild waits for the next selection event. Subclasses decide through
 * isSelectedValidCar whether a selection is theirs.
 */
package com.dn.drivenow.plugin.flyout.car;

import android.os.Bundle;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.AbstractCarListUpdatedEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.PendingEvent;
import com.dn.drivenow.event.ToggleFlyoutDetailsEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.DistanceComparator;
import com.dn.drivenow.plugin.flyout.swipeable.SwipeableFlyoutPresenter;
import com.dn.drivenow.util.CollectionUtils;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCarFlyoutPresenter<T extends BaseCarFlyoutView> extends SwipeableFlyoutPresenter<Car, T> {

    /**
     * One-shot flag: the next MapItemSelectedEvent rebuilds the list around currentSelectedCar and
     * then clears it.
     */
    public boolean shouldRestoreSelectedItem = false;
    /**
     * The car swiped to. It is null right after a fresh map selection, so getCurrentVisibleCar
     * then falls back to initialSelectedCar.
     */
    public Car currentSelectedCar;
    public Car initialSelectedCar;

    public void restoreSaveInstanceState(Bundle savedInstanceState, Class<? extends AbstractCarListUpdatedEvent> listAvailableEvent) {
        // Nothing is restored when the bundle holds neither car.
        if (!retrieveInitialAndSelectedCarFromBundle(savedInstanceState)) {
            return;
        }
        shouldRestoreSelectedItem = true;
        // When the saved flyout state is missing, 4 is used.
        view.setBottomFlyoutState(savedInstanceState.getInt("flyout_state", 4));
        // The selection is wrapped in a PendingEvent listed against the given list-updated event
        // class, so the list can exist before onEvent rebuilds it.
        post(new PendingEvent(new MapItemSelectedEvent(currentSelectedCar), CollectionUtils.getListOfClassNames(listAvailableEvent), true));
    }

    public boolean retrieveInitialAndSelectedCarFromBundle(Bundle bundle) {
        initialSelectedCar = bundle.getParcelable("car_flyout_initial_car_selected");
        currentSelectedCar = bundle.getParcelable("car_flyout_current_car_selected");
        // Example: initial A and current null gives current A and true. Both null returns false
        // and leaves both fields null.
        if (initialSelectedCar == null && currentSelectedCar == null) {
            return false;
        }
        if (currentSelectedCar == null) {
            currentSelectedCar = initialSelectedCar;
        }
        return true;
    }

    public void setupSelectedCar(Car car) {
        List<Car> carList = sortCarList();
        if (carList == null) {
            return;
        }
        view.setItemList(carList);
        // indexOf gives -1 when the car is not in the list, and that value is passed on unchanged.
        view.setItem(car, carList.indexOf(car));
    }

    public List<Car> sortCarList() {
        DriveNowCarListUpdatedEvent carListUpdatedEvent = (DriveNowCarListUpdatedEvent) getSticky(DriveNowCarListUpdatedEvent.class);
        // With no list, or an empty one, any selection is dropped and callers get null.
        if (carListUpdatedEvent == null || carListUpdatedEvent.getCarList() == null || carListUpdatedEvent.getCarList().isEmpty()) {
            deselectCarIfAny();
            return null;
        }
        List<Car> carList;
        if (initialSelectedCar == null) {
            carList = carListUpdatedEvent.getCarList();
        } else {
            // The sort works on a copy, so the list held by the sticky event keeps its order.
            carList = new ArrayList<>(carListUpdatedEvent.getCarList());
            Collections.sort(carList, new DistanceComparator(LocationFactory.from(initialSelectedCar)));
        }
        return carList;
    }

    public void onSaveInstanceState(Bundle outState) {
        // With no car selected nothing is written, and the restore later returns early.
        if (!EventUtils.isCarSelected()) {
            return;
        }
        outState.putParcelable("car_flyout_current_car_selected", currentSelectedCar);
        outState.putParcelable("car_flyout_initial_car_selected", initialSelectedCar);
        if (view != null) {
            outState.putInt("flyout_state", view.getBottomFlyoutState());
        }
    }

    public Car getCurrentVisibleCar() {
        return currentSelectedCar == null ? initialSelectedCar : currentSelectedCar;
    }


    @Override
    public void dismiss() {
        if (view != null)
            view.dismiss();
        deselectCarIfAny();
    }

    @Override
    public boolean onBackPressed() {
        if (view.isExpanded()) {
            view.showBasic();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void onBottomFlyoutHeightChanged(int currentHeight, boolean isSwipe, boolean isSwipeFinished) {
        super.onBottomFlyoutHeightChanged(currentHeight, isSwipe, isSwipeFinished);
        if (view != null) {
            view.adjustCarFlyoutUi();
        }
    }

    /**
     * Only acts when the subclass accepts the current selection. The sticky event is removed
     * before an empty event is posted, so the old car is not replayed to later subscribers.
     */
    public final void deselectCarIfAny() {
        if (!isSelectedValidCar()) {
            return;
        }
        SxEventBus.removeSticky(MapItemSelectedEvent.class);
        post(new MapItemSelectedEvent());
    }

    public void toggleDetails(boolean showExpanded) {
        if (showExpanded) {
            view.showExpanded();
        } else {
            view.showBasic();
        }
    }

    @Override
    public void showBasic() {
        // Each show method tracks the transition first and then updates the view.
        stateChangedToBasic();
        view.showBasic();
    }

    @Override
    public void stateChangedToBasic() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Car", "FlyoutExpandedToBasic");
    }

    @Override
    public void stateChangedToCollapsed() {

    }

    @Override
    public void showCollapsed() {
        stateChangedToCollapsed();
        view.showCollapsed();
    }

    @Override
    public void showExpanded() {
        stateChangedToExpanded();
        view.showExpanded();
    }

    @Override
    public void stateChangedToExpanded() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Car", "FlyoutBasicToExpanded");
    }

    @Override
    public void stop() {
        // The selection is dropped before the superclass stops.
        deselectCarIfAny();
        super.stop();
    }

    @Override
    public void onPreviousClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Car", "PreviousButtonClick");
    }

    @Override
    public void onNextClicked() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("Car", "NextButtonClick");
    }

    @Override
    public void onItemSwiped(Car item) {
        currentSelectedCar = item;
        MapItemSelectedEvent event = new MapItemSelectedEvent(item);
        // The swipe flag makes onEvent ignore this event, so the list is not re-sorted around the
        // swiped car.
        event.setSelectedBySwipe(true);
        postSticky(event);
    }

    @Override
    public void onShowHomeEvent() {
        showBasic();
    }

    public abstract boolean isSelectedValidCar();

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MapItemSelectedEvent mapItemSelectedEvent) {
        if (shouldRestoreSelectedItem) {
            shouldRestoreSelectedItem = false;
            setupSelectedCar(currentSelectedCar);
            return;
        }
        // Empty events, swipe events and selections the subclass rejects leave the list unchanged.
        if (mapItemSelectedEvent.isEmpty() || mapItemSelectedEvent.isSelectedBySwipe() || !isSelectedValidCar()) {
            return;
        }
        initialSelectedCar = mapItemSelectedEvent.getCar();
        // A new map selection resets the swipe position, so the list is sorted around the tapped
        // car.
        currentSelectedCar = null;
        setupSelectedCar(initialSelectedCar);
    }

    @Subscribe
    public void onEvent(ToggleFlyoutDetailsEvent event) {
        // The event toggles the flyout: in basic state it expands, otherwise it returns to basic.
        toggleDetails(view.isBasic());
    }
}
