/*
 * Keeps a periodic city refresh going. Each time the parking spaces request for the city returns,
 * a CityDoUpdateEvent carrying the selected city is scheduled 60000 after it. Nothing is scheduled
 * while no city is selected.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.CityDoUpdateEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestReturnedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.util.ErrorUtils;

import org.greenrobot.eventbus.Subscribe;

public class CityRefreshPluginController extends DnRefreshPluginController<CityDoUpdateEvent> {
	public SxDnCity selectedCity;

	@Override
	public long getRefreshInterval() {
		return 60000L;
	}

	@Override
	public CityDoUpdateEvent createDoRefreshEventInstance() {
		return new CityDoUpdateEvent(selectedCity);
	}

	@Override
	public boolean isConditionsSatisfactory() {
		return selectedCity != null;
	}

	/**
	 * Occurs when a city is selected
	 */
	@Subscribe
	public void onEvent(CitySelectedEvent event) {
		selectedCity = event.getCity();
		// Selecting a city only cancels the old timer. The next one is armed when the parking
		// spaces request returns and calls preConditionsChanged.
		cancelPendingRefresh();
	}

	@Subscribe
	public void onEvent(CityParkingSpacesRequestReturnedEvent event) {
		// App-side errors mark the refresh to be repeated at once when connectivity returns. The
		// timer is re-armed after success and failure alike.
		setRefreshAfterReconnection(ErrorUtils.isAppSideException(event.getError()));
		preConditionsChanged();
	}
}
