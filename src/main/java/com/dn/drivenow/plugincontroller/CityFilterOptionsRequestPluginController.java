/*
 * Loads the filter options of a city and keeps the FILTER_OPTIONS loading indicator on while
 * waiting. There is no in-flight guard, so every event with a city starts a new call and
 * overwrites requestedCity. Because the listener reads that field when the answer arrives, each
 * result is tagged with the city requested most recently. A success is posted sticky with the
 * options, and a failure as a plain event with the throwable; both then turn the indicator off.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnFilterOptions;
import com.dn.drivenow.event.ActionBarLoadingIndicatorDoUpdateEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestDoRunEvent;
import com.dn.drivenow.event.CityFilterOptionsRequestReturnedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Represents a {@link CityFilterOptionsRequestDoRunEvent} logic handler.
 *
 */
public class CityFilterOptionsRequestPluginController extends SxPluginController {

	public final SxDnCityManager cityManager;
	/**
	 * Read by the shared listener when the answer arrives, not captured per request.
	 */
	public SxDnCity requestedCity;

	public CityFilterOptionsRequestPluginController(SxDnCityManager cityManager) {
		this.cityManager = cityManager;
	}

	public final void onTransactionComplete() {
		post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.FILTER_OPTIONS, false));
	}

	@Subscribe
	public void onEvent(CityFilterOptionsRequestDoRunEvent event) {
		// Without a city, no call is made and the indicator is not switched on.
		if (event.getCity() == null)
			return;

		post(new ActionBarLoadingIndicatorDoUpdateEvent(ActionBarLoadingIndicatorDoUpdateEvent.ActionBarLoadingIndicatorTag.FILTER_OPTIONS, true));
		this.requestedCity = event.getCity();
		// A single listener instance serves every request, so all answers come back through the
		// same object.
		cityManager.getFilterOptions(requestedCity.getIdentifier(), event.getIgnoreCache(), receivedListener);
	}

	public SxDnCityManager.OnFilterOptionsReceivedResponseListener receivedListener = new SxDnCityManager.OnFilterOptionsReceivedResponseListener() {

		@Override
		public void onSuccess(SxDnFilterOptions sxDnFilterOptions) {
			// Sticky, so screens opened later can still read the last loaded filter options.
			CityFilterOptionsRequestPluginController.this.postSticky(new CityFilterOptionsRequestReturnedEvent(sxDnFilterOptions, CityFilterOptionsRequestPluginController.this.requestedCity));
			onTransactionComplete();
		}

		@Override
		public void onFailure(Throwable throwable) {
			CityFilterOptionsRequestPluginController.this.post(new CityFilterOptionsRequestReturnedEvent(throwable, CityFilterOptionsRequestPluginController.this.requestedCity));
			onTransactionComplete();
		}

		@Override
		public void onCanceled(Throwable throwable) {

		}
	};
}
