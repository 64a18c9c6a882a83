/*
 * Handles address-search events on background threads by calling the Google Places and Geocoding
 * APIs through GoogleApiManager, then reposts the results as events. Autocomplete results come
 * back through predictionsResponseListener as AddressSearchReturnedEvent. Lookups by place id and
 * by address share placeFromIdResponseListener, and reverse geocoding uses
 * addressForLocationListener; both of these post PlaceRequestReturnedEvent. Searches are biased
 * towards the user's current location, or else the selected city. The three listeners are single
 * shared fields, so a response is tied to its request only by event type.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.event.AddressSearchReturnedEvent;
import com.dn.drivenow.event.DoGetAddressForLocationEvent;
import com.dn.drivenow.event.DoGetAddressForSearchInputEvent;
import com.dn.drivenow.event.DoGetPlacesForSearchInputEvent;
import com.dn.drivenow.event.PlaceRequestFromIDEvent;
import com.dn.drivenow.event.PlaceRequestReturnedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.EventUtils;
import com.dn.drivenow.util.SearchExtensionsKt;
import com.dn.drivenow.util.wrapper.GooglePlacesWrapperUtils;
import com.google.android.gms.maps.model.LatLng;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;
import com.draledor.common.restservice.googleapi.GoogleApiManager;
import com.draledor.common.restservice.googleapi.geocode.model.AddressForLocationResponse;
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompleteResponse;
import com.draledor.common.restservice.googleapi.places.model.PlaceDetailsResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressSearchPluginController extends SxPluginController {

    public final GoogleApiManager googleApiManager;

    @SuppressWarnings("WeakerAccess")
    public AddressSearchPluginController(GoogleApiManager googleApiManager) {
        this.googleApiManager = googleApiManager;
    }

    /**
     * ASYNC mode means the call into GoogleApiManager runs on an event-bus background thread
     * rather than on the thread that posted the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DoGetPlacesForSearchInputEvent event) {
        // The bias location may be null when neither a user location nor a selected city is known;
        // it is passed on unchanged.
        googleApiManager.getAutocompletePredictions(
                event.getSearchInput(),
                event.getSearchSessionToken(),
                getBiasLocation(),
                BuildConfigUtils.getGooglePlacesWebApiKey(),
                predictionsResponseListener);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(PlaceRequestFromIDEvent event) {
        googleApiManager.getPlaceFromId(
                event.getPlaceId(),
                SearchExtensionsKt.getSearchSessionToken(),
                BuildConfigUtils.getGooglePlacesWebApiKey(),
                placeFromIdResponseListener);

        // The new token is generated only after the request above has read the current one. The
        // details lookup therefore still carries the token of the session that produced the place
        // id, and later searches start a new session.
        SearchExtensionsKt.generateSearchSessionToken();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DoGetAddressForSearchInputEvent event) {
        // Reuses placeFromIdResponseListener, so a free-text address lookup is reported with the
        // same PlaceRequestReturnedEvent as a lookup by place id.
        googleApiManager.getPlaceFromAddress(
                event.getSearchInput(),
                event.getSearchSessionToken(),
                getBiasLocation(),
                BuildConfigUtils.getGooglePlacesWebApiKey(),
                placeFromIdResponseListener);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(DoGetAddressForLocationEvent event) {
        // Reverse geocoding uses the Geocoding key, while the other three handlers use the Places
        // key.
        googleApiManager.getAddressForLocation(
                event.getLocation(),
                event.getResultTypes(),
                BuildConfigUtils.getGoogleGeocodingWebApiKey(),
                addressForLocationListener);
    }

    /**
     * Prefers the device's current location and falls back to the selected city's coordinates.
     * Returns null when neither is available.
     */
    public final LatLng getBiasLocation() {
        if (isUserLocationAvailable()) {
            return LocationFactory.from(LocationUtils.getCurrentLocation());
        } else if (isSelectedCityAvailable()) {
            return LocationFactory.latLngFrom(EventUtils.getSelectedCity());
        }
        // no bias location available
        return null;
    }

    /**
     * Builds the error locally from the throwable's own message instead of going through
     * ErrorUtils. A throwable without a message yields an error whose message is null.
     */
    public final SxDnError getError(Throwable throwable) {
        SxDnError error = new SxDnError();
        error.setException(throwable);
        error.setErrorMessage(throwable.getMessage());
        return error;
    }

    public final boolean isSelectedCityAvailable() {
        return EventUtils.getSelectedCity() != null;
    }

    public final boolean isUserLocationAvailable() {
        return LocationUtils.getCurrentLocation() != null;
    }

    /**
     * On failure an empty list is posted together with the error, so receivers always get a list.
     * A cancellation posts nothing, so no event arrives for that search.
     */
    public SxBaseResponseReceivedListener<PlaceAutocompleteResponse> predictionsResponseListener = new SxBaseResponseReceivedListener<PlaceAutocompleteResponse>() {

        @Override
        public void onSuccess(PlaceAutocompleteResponse result) {
            post(new AddressSearchReturnedEvent(GooglePlacesWrapperUtils.wrapAutocompletePredictions(result.getPredictions())));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new AddressSearchReturnedEvent(new ArrayList<>(), getError(t)));
        }

        @Override
        public void onCanceled(Throwable t) {
            // nothing to do here
        }
    };

    public SxBaseResponseReceivedListener<PlaceDetailsResponse> placeFromIdResponseListener = new SxBaseResponseReceivedListener<PlaceDetailsResponse>() {

        @Override
        public void onSuccess(PlaceDetailsResponse result) {
            post(new PlaceRequestReturnedEvent(GooglePlacesWrapperUtils.wrapPlaceResult(result.getResult())));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new PlaceRequestReturnedEvent(getError(t)));
        }

        @Override
        public void onCanceled(Throwable t) {
            // nothing to do here
        }
    };

    /**
     * All places from the geocoding result are wrapped into a single PlaceRequestReturnedEvent,
     * the same event type that the place lookups post.
     */
    public SxBaseResponseReceivedListener<AddressForLocationResponse> addressForLocationListener = new SxBaseResponseReceivedListener<AddressForLocationResponse>() {

        @Override
        public void onSuccess(AddressForLocationResponse result) {
            post(new PlaceRequestReturnedEvent(GooglePlacesWrapperUtils.wrapAddressLookupResult(result.getPlaces())));
        }

        @Override
        public void onFailure(Throwable t) {
            post(new PlaceRequestReturnedEvent(getError(t)));
        }

        @Override
        public void onCanceled(Throwable t) {
            // nothing to do here
        }
    };
}
