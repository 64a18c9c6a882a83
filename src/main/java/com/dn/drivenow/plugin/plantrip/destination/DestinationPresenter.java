/*
 * Drives the trip-destination section: it reads sticky reservation options and any pending pick
 * from the search screen, fills the view with the address and handshake switch state, and turns
 * user actions into event-bus posts. Saving or removing posts an update event and marks an update
 * in progress; the ReservationOptionsReturnedEvent handler acts only while that mark is set,
 * clears it, resets loading state and detaches the section one second later on success. Without a
 * fresh pick, start requests a place for the stored address so isAddressPrecise can later check
 * for a street number. The fields destination, place, addressChanged and handshakeChanged are
 * shared between start, the handlers and the helpers.
 */
package com.dn.drivenow.plugin.plantrip.destination;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.SxDnDestination;
import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;
import com.dn.drivenow.event.AnalyticsEventTrackingEvent;
import com.dn.drivenow.event.DoGetAddressForSearchInputEvent;
import com.dn.drivenow.event.PlaceRequestReturnedEvent;
import com.dn.drivenow.event.ReservationOptionsDoUpdateDestinationEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.action.ShowDestinationSearchEvent;
import com.dn.drivenow.event.action.dialog.ShowDestinationInfoMessageDialogEvent;
import com.dn.drivenow.event.action.dialog.ShowInvalidDestinationDialogEvent;
import com.dn.drivenow.event.sticky.PlanTripDestinationSelectionUpdatedEvent;
import com.dn.drivenow.event.sticky.ReservationOptionsChangedEvent;
import com.dn.drivenow.model.places.Place;
import com.dn.drivenow.plugin.plantrip.PlanTripPresenter;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.SearchExtensionsKt;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.event.DetachFragmentEvent;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DestinationPresenter extends PlanTripPresenter<DestinationView> {

    /**
     * Destination the view currently shows: either a pick from the search screen or the persisted
     * one from the reservation options.
     */
    public SxDnDestination destination;
    /**
     * True when the switch state differs from the persisted handshake; passed to
     * initDestinationView together with addressChanged.
     */
    public boolean handshakeChanged;
    public boolean addressChanged;

    /**
     * Place resolved for the shown address; cleared by getAddressPredictionIfNeeded, set by a
     * PlaceRequestReturnedEvent or taken from a search pick.
     */
    public Place place;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlanTripDestinationSelectionUpdatedEvent event) {
        // A new pick from the search screen re-runs start, which reads and then removes this
        // sticky event.
        start(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final ReservationOptionsReturnedEvent event) {

        // Replies not triggered by this section's own save or remove are ignored.
        if (isPlanTripOptionUpdating() == false) {
            return;
        }

        planTripOptionUpdatingEnd();

        view.setSaveDestinationButtonLoading(false);
        view.setRemoveDestinationButtonLoading(false);
        // The argument tells the view whether the update succeeded.
        view.finishBlockingLoading(event.getError() == null);

        if (event.getError() != null) {
            post(new NotificationPluginController.ShowNotificationEvent(event.getError().getErrorMessage()));
            return;
        }

        // A null destination in the reply means it was removed, so the switch is turned off.
        if (event.getReservationOptions().getDestination() == null) {
            view.setHandshakeSwitchState(false);
        } else if (event.getReservationOptions().getDestination().getCurrent() != null
                   && StringUtils.isNotEmpty(event.getReservationOptions().getDestination().getCurrent().getInfoMessage())) {
            post(new ShowDestinationInfoMessageDialogEvent(event.getReservationOptions().getDestination().getCurrent()));
        }

        // On success the section detaches after 1000 ms, leaving time for the finished loading
        // state or an info dialog.
        exitDestinationSection(1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceRequestReturnedEvent event) {

        // Loading is cleared even on error; place then stays null, so isAddressPrecise returns
        // false and the switch cannot be turned on.
        setBlockingLoading(false);

        if (event.getError() != null) {
            return;
        }

        place = event.getPlace();
    }

    @Override
    public void start(DestinationView view) {
        super.start(view);

        final ReservationOptionsChangedEvent reservationOptionsChangedEvent = getSticky(ReservationOptionsChangedEvent.class);

        // only display section if valid ReservationOptions are available
        if (reservationOptionsChangedEvent == null || reservationOptionsChangedEvent.getReservationOptions() == null) {
            // Without reservation options there is nothing to edit, so the section detaches at
            // once.
            exitDestinationSection(0);
            return;
        }

        // destination already selected -> get final destination selection
        final PlanTripDestinationSelectionUpdatedEvent destinationSelectionEvent =
            getSticky(PlanTripDestinationSelectionUpdatedEvent.class);

        // A pick from the search screen takes priority over the persisted destination.
        if (destinationSelectionEvent != null && destinationSelectionEvent.getSelectedDestination() != null) {
            this.destination = destinationSelectionEvent.getSelectedDestination();
            final boolean isHandshakeAvailable =
                isHandshakeAvailable(reservationOptionsChangedEvent.getReservationOptions().getDestination());

            place = destinationSelectionEvent.getPlace();

            // Removing the sticky pick makes a later start fall through to the persisted case.
            SxEventBus.removeSticky(PlanTripDestinationSelectionUpdatedEvent.class);

            final String currentAddress = getDestinationAddress(destination);
            // For example, a pick of "Main St 1" against a persisted "Main St 1" gives
            // addressChanged false; an empty persisted address against any pick gives true.
            addressChanged = !isSameAddress(currentAddress, reservationOptionsChangedEvent);

            view.initDestinationView(currentAddress, addressChanged, handshakeChanged);
            view.setOfferCarAtDestinationVisibility(isHandshakeAvailable);

            // The switch starts checked only when the address is unchanged and the persisted
            // handshake is offered and active.
            final boolean shouldCheckHandshake = !addressChanged
                                                 && isHandshakeAvailable
                                                 && isHandshakeActive(reservationOptionsChangedEvent.getReservationOptions().getDestination());

            view.setHandshakeSwitchState(shouldCheckHandshake);

            return;
        }

        // default case: pick destination selection from already persisted information
        this.destination = reservationOptionsChangedEvent.getReservationOptions().getDestination();
        final String currentAddress = getDestinationAddress(destination);
        view.initDestinationView(currentAddress, addressChanged, handshakeChanged);
        view.setOfferCarAtDestinationVisibility(isHandshakeAvailable(this.destination));
        view.setHandshakeSwitchState(isHandshakeActive(this.destination));
        // Looks up a place for the stored address so the precision check has data.
        getAddressPredictionIfNeeded(currentAddress);
    }

    public void onSearchDestination() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationSearchViewClick");
        // Opens the search screen prefilled with the current address, or an empty string when
        // there is none.
        post(new ShowDestinationSearchEvent(getDestinationAddress(destination)));
    }

    public void onSaveDestination(boolean switchChecked) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationSaveButtonClick");

        view.setSaveDestinationButtonLoading(true);
        view.startBlockingLoading();
        saveDestinationWithHandshake(switchChecked);
        planTripOptionUpdatingStart();
    }

    public void onRemoveDestination() {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel("ConfigureTrip", "DestinationRemoveButtonClick");

        view.setRemoveDestinationButtonLoading(true);
        view.startBlockingLoading();
        // A null update asks for the destination to be removed.
        post(new ReservationOptionsDoUpdateDestinationEvent(null));
        planTripOptionUpdatingStart();
    }

    public void onOfferCarAtDestinationChanged(boolean newState) {
        post(new AnalyticsEventTrackingEvent(
            "ConfigureTrip",
            "OfferCarSwitchClick",
            String.valueOf(newState)));

        // Turning the switch off is always accepted; turning it on needs an address with a street
        // number, otherwise the switch is reset and a dialog is shown.
        if (newState == false) {
            handshakeChanged = true;
            changeSaveButtonStatusWithHandshake(newState);
            return;
        }

        if (newState && isAddressPrecise()) {
            handshakeChanged = true;
            changeSaveButtonStatusWithHandshake(newState);
            return;
        }

        view.setHandshakeSwitchState(false);
        post(new ShowInvalidDestinationDialogEvent());
    }

    public final void saveDestinationWithHandshake(boolean switchChecked) {
        SxDnDestinationAddressUpdate destinationUpdate = new SxDnDestinationAddressUpdate();

        // Without a current address the update carries only the handshake flag.
        if (this.destination != null && this.destination.getCurrent() != null) {
            destinationUpdate.setAddress(this.destination.getCurrent().getAddress());
            destinationUpdate.setLocation(this.destination.getCurrent().getLocation());
        }

        destinationUpdate.setHandshakeActivated(switchChecked);
        post(new ReservationOptionsDoUpdateDestinationEvent(destinationUpdate));
    }

    public final boolean isSameAddress(String currentAddress, ReservationOptionsChangedEvent reservationOptionsChangedEvent) {
        // currentAddress comes from getDestinationAddress, which returns an empty string rather
        // than null.
        return currentAddress.equals(getDestinationAddress(reservationOptionsChangedEvent.getReservationOptions().getDestination()));
    }

    public final String getDestinationAddress(SxDnDestination destination) {
        if (destination == null || destination.getCurrent() == null || destination.getCurrent().getAddress() == null) {
            return "";
        }
        return destination.getCurrent().getAddress();
    }

    public final void changeSaveButtonStatusWithHandshake(boolean newState) {
        // True only when a persisted handshake exists and its active flag differs from newState;
        // for example, active true and newState false gives true.
        handshakeChanged = destination.getHandshake() != null && destination.getHandshake().isActive() != newState;
        view.initDestinationView(getDestinationAddress(destination), addressChanged, handshakeChanged);
    }

    public final void exitDestinationSection(long delayMillis) {
        postDelayed(new DetachFragmentEvent(DestinationFragment.class), delayMillis);
    }

    public final boolean isAddressPrecise() {
        return destination != null && place != null && place.hasStreetNumber();
    }

    public final void getAddressPredictionIfNeeded(String query) {
        // Cleared first so a stale place cannot pass isAddressPrecise while the new lookup runs.
        place = null;

        // The query must be non-null; an empty query starts no lookup and leaves place null.
        if (query.isEmpty()) {
            return;
        }

        view.startBlockingLoading();
        post(new DoGetAddressForSearchInputEvent(query, SearchExtensionsKt.getSearchSessionToken()));
    }

    public final void setBlockingLoading(boolean isLoading) {

        if (view == null) {
            return;
        }

        view.finishBlockingLoading(isLoading);
    }

    public final boolean isHandshakeAvailable(SxDnDestination destination) {
        return destination != null && destination.getHandshake() != null;
    }

    public final boolean isHandshakeActive(SxDnDestination destination) {
        // A handshake only counts as active when the address is non-empty.
        return !isAddressEmpty(destination)
               && destination.getHandshake() != null
               && destination.getHandshake().isActive();
    }

    public final boolean isAddressEmpty(SxDnDestination destination) {
        return destination == null
               || destination.getCurrent() == null
               || StringUtils.isEmpty(destination.getCurrent().getAddress());
    }
}
