/*
 * Fetches the emergency status of a city when asked, skipping the request while one is already
 * running or when no city is given. A success is posted as a sticky event, so subscribers that
 * register later still get the latest status. A failure is posted as an empty non-sticky event.
 * The running flag from the base class is cleared only after the result has been posted, and a
 * cancelled call posts nothing.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.manager.city.message.SxDnCityMessageManager;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnEmergencyStatus;
import com.dn.drivenow.event.CityEmergencyStatusRequestDoRunEvent;
import com.dn.drivenow.event.CityEmergencyStatusRequestReturnedEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Represents a {@link CityEmergencyStatusRequestDoRunEvent} logic handler.
 *
 */
public class CityEmergencyStatusRequestPluginController extends AbstractServerRequestPluginController {

	public final SxDnCityMessageManager cityMessageManager;

	public CityEmergencyStatusRequestPluginController(SxDnCityMessageManager cityMessageManager) {
		this.cityMessageManager = cityMessageManager;
	}

	@Subscribe
	public void onEvent(CityEmergencyStatusRequestDoRunEvent event) {
		// Requests that overlap with one in flight are dropped silently, with no return event.
		if (!shouldRunRequest(event.getCity()))
			return;
		beginRequest();
		cityMessageManager.getEmergencyStatus(event.getCity().getIdentifier(), receivedListener);
	}

	public final boolean shouldRunRequest(SxDnCity city) {
		return !isRequestRunning() && city != null;
	}

	public SxDnCityMessageManager.OnEmergencyStatusResponseListener receivedListener = new SxDnCityMessageManager.OnEmergencyStatusResponseListener() {
		@Override
		public void onSuccess(SxDnEmergencyStatus sxDnEmergencyStatus) {
			// Sticky, so the latest status replaces the previous one for any later getStickyEvent
			// lookup.
			CityEmergencyStatusRequestPluginController.this.postSticky(new CityEmergencyStatusRequestReturnedEvent(sxDnEmergencyStatus));
			CityEmergencyStatusRequestPluginController.this.endRequest();
		}

		@Override
		public void onFailure(Throwable throwable) {
			// The empty event tells listeners the request ended without a status, without
			// replacing the stored sticky result.
			CityEmergencyStatusRequestPluginController.this.post(new CityEmergencyStatusRequestReturnedEvent());
			CityEmergencyStatusRequestPluginController.this.endRequest();
		}

		@Override
		public void onCanceled(Throwable throwable) {}
	};
}
