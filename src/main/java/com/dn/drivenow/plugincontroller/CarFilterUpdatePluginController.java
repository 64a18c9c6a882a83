/*
 * Keeps the current car filter in memory and in device preferences, and publishes it as a sticky
 * CarFilterReadyEvent whenever it changes. The constructor loads the filter from preferences. User
 * edits arrive as CarFilterDoUpdateEvent, server filter options as
 * CityFilterOptionsRequestReturnedEvent, and city changes as CityUpdatedEvent. All three
 * subscribers run on EventBus background threads and share the carFilter and selectedCityId
 * fields.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.CarFilterDoUpdateEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestReturnedEvent;
import com.dn.drivenow.event.CityUpdatedEvent;
import com.dn.drivenow.event.sticky.CarFilterReadyEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.carfilter.filteroptions.CarFilter;
import com.dn.drivenow.util.ErrorUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PluginController to handle updates of the car filter. The update of the car filter includes:
 * <ul>
 * <li>Taking over a new CarFilter and posting it.</li>
 * <li>Storing the CarFilter in device preferences.</li>
 * <li>Handling possible updates from the server via events{@link CityFilterOptionsRequestReturnedEvent}</li>
 * </ul>
 */
public class CarFilterUpdatePluginController extends SxPluginController {

    public DnDevicePreferences devicePreferences;

    public CarFilter carFilter;

    /**
     * The city the filter belongs to; it is copied onto every filter taken over from a
     * CarFilterDoUpdateEvent, and after construction it changes only when server options for a
     * non-null city arrive.
     */
    public long selectedCityId;

    /**
     * Constructor.
     *
     * @param devicePreferences   the device preferences.
     */
    public CarFilterUpdatePluginController(DnDevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;

        this.carFilter = devicePreferences.getSavedCarFilter();
        // The result of getSavedCarFilter() is dereferenced directly, so the preferences must
        // return a filter here.
        this.selectedCityId = carFilter.getSelectedCityIdentifier();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CarFilterDoUpdateEvent event) {
        carFilter = event.getCarFilter();
        // The incoming filter does not choose the city; the id last stored here overrides whatever
        // it carries.
        carFilter.setSelectedCityIdentifier(selectedCityId);
        // Passes false as isCarFilterUpdated; only the server options path can pass true, and only
        // when updateForCityFilterOptions reports changes.
        saveAndPostCarFilter(false);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CityFilterOptionsRequestReturnedEvent event) {
        if (event.getError() != null && ErrorUtils.isHttpNotFoundError(event.getError())) {
            // a 404 for the city filter options discards the filter
            this.carFilter = null;
            // From here on carFilter stays null until a CarFilterDoUpdateEvent supplies a new one,
            // and server option updates are ignored until then.
            removeFilterEventsAndNotify();
            return;
        }

        if (carFilter == null) {
            // nothing to update without a car filter
            return;
        }

        boolean hasChanges = carFilter.updateForCityFilterOptions(event.getCity(), event.getResult());
        updateSelectedCityId(event.getCity());
        saveAndPostCarFilter(hasChanges);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(CityUpdatedEvent cityUpdatedEvent) {
        if (!shouldClearFilterOnCityUpdated(cityUpdatedEvent)) {
            return;
        }

        removeFilterEventsAndNotify();
    }

    public final void removeFilterEventsAndNotify() {
        removeStickyEvent(CityFilterOptionsRequestReturnedEvent.class);
        removeStickyEvent(CarFilterReadyEvent.class);

        post(new CarFilterReadyEvent());
    }

    public final void saveAndPostCarFilter(boolean isCarFilterUpdated) {
        devicePreferences.saveCarFilter(carFilter);
        postSticky(new CarFilterReadyEvent(carFilter, isCarFilterUpdated));
    }

    public final boolean shouldClearFilterOnCityUpdated(CityUpdatedEvent cityUpdatedEvent) {
        // For example, switching to a city whose hasDriveNowCars() is false clears the filter,
        // while a null city or an unchanged city keeps it.
        return (cityUpdatedEvent.isCityChanged()) &&
                (cityUpdatedEvent.getCity() != null && !cityUpdatedEvent.getCity().hasDriveNowCars());
    }

    public final void updateSelectedCityId(SxDnCity city) {
        if (city == null) {
            return;
        }

        selectedCityId = city.getIdentifier();
    }
}
