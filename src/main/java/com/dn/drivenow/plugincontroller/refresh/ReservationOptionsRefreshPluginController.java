/*
 * Fetches reservation options for an active reservation that can plan a trip. With an interval of
 * 0, each request is posted at once. Returning options do not re-arm it, so it runs again only on
 * a reservation change without options, on app start, or on reconnection after an app-side error.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.event.ReservationOptionsDoGetEvent;
import com.dn.drivenow.event.ReservationOptionsReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;

public class ReservationOptionsRefreshPluginController extends DnRefreshPluginController<ReservationOptionsDoGetEvent> {

	/**
	 * Occurs when reservation changed
	 */
	@Subscribe
	public void onEvent(ReservationChangedEvent event) {
		// With no active reservation, stored options are cleared and no request is made.
		if (!ReservationUtils.activeReservationExists()) {
			ReservationUtils.clearReservationOptionsEvents();
			return;
		}
		// Existing options are not fetched again.
		if (ReservationUtils.isReservationOptionsExist()) return;
		preConditionsChanged();
	}

	@Subscribe
	public void onEvent(ReservationOptionsReturnedEvent event) {
		if (event.getError() == null) {
			// A successful answer clears the reconnection flag. A failure sets it only for
			// app-side exceptions.
			setRefreshAfterReconnection(false);
		} else {
			setRefreshAfterReconnection(ErrorUtils.isAppSideException(event.getError().getException()));
		}
	}

	@Override
	public long getRefreshInterval() {
		// Zero makes preConditionsChanged() behave like an immediate refresh.
		return 0L;
	}

	@Override
	public ReservationOptionsDoGetEvent createDoRefreshEventInstance() {
		return new ReservationOptionsDoGetEvent();
	}

	@Override
	public boolean isConditionsSatisfactory() {
		return ReservationUtils.activeReservationExists() && ReservationUtils.getReservation().canPlanTrip();
	}
}
