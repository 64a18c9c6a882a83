/*
 * Loads the cars of a city for one provider whenever a CityCarsRequestDoRunEvent arrives, and
 * shows the CARS loading indicator until the answer. Any call still in flight is cancelled first,
 * so only the newest request reports back. The device location is attached only while
 * sendLocationForNextCarsRequest is true. That flag starts true, is cleared by the first
 * successful answer, and is set again when the city list is requested. Each answer arrives through
 * a CarsResponseListener and goes out as CityCarsRequestReturnedEvent with either the car list or
 * the throwable. onTransactionComplete then hides the indicator and drops the call handle.
 */
package com.dn.drivenow.plugincontroller;

import android.location.Location;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent;
import com.dn.drivenow.event.CityCarsRequestDoRunEvent;
import com.dn.drivenow.event.CityCarsRequestReturnedEvent;
import com.dn.drivenow.event.CityListRequestDoRunEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.location.provider.GoogleApiLocationProvider;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Represents a {@link CityCarsRequestDoRunEvent} logic handler.
 *
 */
public class CityCarsRequestPluginController extends SxPluginController {

	public final SxDnCityManager cityManager;
	public final GoogleApiLocationProvider locationProvider;
	/**
	 * City of the latest request; listeners read this field when the answer arrives rather than
	 * keeping their own copy.
	 */
	public SxDnCity requestedCity;
	/**
	 * Handle of the call in flight; it is non-null only between starting a request and its answer,
	 * and it is what cancelCallThreadSafe cancels.
	 */
	public Call callGetCars;
	public boolean sendLocationForNextCarsRequest = true;

	public CityCarsRequestPluginController(SxDnCityManager cityManager,
										   GoogleApiLocationProvider locationProvider) {
		this.cityManager = cityManager;
		this.locationProvider = locationProvider;
	}

	public final void onTransactionComplete() {
		post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.CARS, false));
		// Clearing the handle keeps cancelCallThreadSafe from cancelling a call that has already
		// finished.
		this.callGetCars = null;
	}

	public final Location getLastLocation() {
		// With location disabled this returns null, and onEvent then falls back to the plain
		// getCars request.
		if (!EventUtils.isLocationEnabled())
			return null;
		// fall back to the provider's last known location if no current location is available
		Location location = LocationUtils.getCurrentLocation();
		return (location != null) ? location : locationProvider.getLastKnownLocation();
	}

	public final void cancelCallThreadSafe() {
		// The unlocked check skips synchronization in the common case; the check is repeated under
		// the lock because a listener may clear the field in between.
		if (callGetCars == null)
			return;

		// cancel a still running cars request before a new one is started
		synchronized (this) {
			if (callGetCars != null) {
				callGetCars.cancel();
				callGetCars = null;
			}
		}
	}

	@Subscribe
	public void onEvent(CityCarsRequestDoRunEvent event) {
		post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.CARS, true));
		cancelCallThreadSafe();
		this.requestedCity = event.getCity();

		// send location only until the first successful cars request
		if (sendLocationForNextCarsRequest) {
			Location location = getLastLocation();
			if (location != null) {
				// Coordinates are narrowed from double to float for the request, and on this path
				// event.getIgnoreCache() is not passed.
				callGetCars = cityManager.getCarsWithLocation(requestedCity.getIdentifier(), event.getProvider(), (float) location.getLatitude(), (float) location.getLongitude(), new CarsResponseListener(event.getProvider()));
			} else {
				callGetCars = cityManager.getCars(requestedCity.getIdentifier(), event.getProvider(), event.getIgnoreCache(), new CarsResponseListener(event.getProvider()));
			}
		} else {
			callGetCars = cityManager.getCars(requestedCity.getIdentifier(), event.getProvider(), event.getIgnoreCache(), new CarsResponseListener(event.getProvider()));
		}
	}

	@Subscribe
	public void onEvent(CityListRequestDoRunEvent event) {
		// city list requested again - send location with the next cars request
		sendLocationForNextCarsRequest = true;
	}

	public class CarsResponseListener implements SxDnCityManager.OnCarsReceivedResponseListener {

		/**
		 * Provider is captured per request, so the result is tagged with the provider it was
		 * requested for even when a newer request has started.
		 */
		public SxDnProvider provider;

		public CarsResponseListener(SxDnProvider provider) {
			this.provider = provider;
		}

		@Override
		public void onSuccess(SxDnCityCarList cityCarList) {
			// Later cars requests go out without location until a CityListRequestDoRunEvent sets
			// the flag again.
			sendLocationForNextCarsRequest = false;
			post(new CityCarsRequestReturnedEvent(cityCarList, requestedCity, provider));
			onTransactionComplete();
		}

		@Override
		public void onFailure(Throwable throwable) {
			// The failure event carries only the throwable and city, not the provider.
			post(new CityCarsRequestReturnedEvent(throwable, requestedCity));
			onTransactionComplete();
		}

		@Override
		public void onCanceled(Throwable throwable) {}
	}
}
