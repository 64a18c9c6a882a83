/*
 * Refreshes the cars of the selected parking space. After each cars request returns, a refresh
 * event for that space is scheduled 30000 later, but only while a space is selected.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ParkingSpaceCarsRequestReturnedEvent;
import com.dn.drivenow.event.ParkingSpaceUpdateRequestDoRunEvent;
import com.dn.drivenow.model.ParkingSpace;
import com.dn.drivenow.util.ErrorUtils;

import org.greenrobot.eventbus.Subscribe;

public class ParkingSpaceCarsRefreshPluginController extends DnRefreshPluginController<ParkingSpaceUpdateRequestDoRunEvent> {

	public ParkingSpace selectedParkingSpace;

	@Override
	public long getRefreshInterval() {
		return 30000L;
	}

	@Override
	public ParkingSpaceUpdateRequestDoRunEvent createDoRefreshEventInstance() {
		// The false passed here makes these scheduled events differ from the user-triggered runs
		// handled below.
		return new ParkingSpaceUpdateRequestDoRunEvent(selectedParkingSpace, false);
	}

	@Override
	public boolean isConditionsSatisfactory() {
		return selectedParkingSpace != null;
	}

	/**
	 * Occurs when user selects another parking space
	 */
	@Subscribe
	public void onEvent(MapItemSelectedEvent event) {
		selectedParkingSpace = event.getParkingSpace();
		// The timer is not restarted here. The next one is armed when the cars request for the new
		// space returns.
		cancelPendingRefresh();
	}

	@Subscribe
	public void onEvent(ParkingSpaceUpdateRequestDoRunEvent e) {
		// A run started by the user replaces the scheduled one, so the pending refresh is dropped.
		// Its request return re-arms the timer.
		if (!e.isTriggeredByUser()) return;
		cancelPendingRefresh();
	}

	@Subscribe
	public void onEvent(ParkingSpaceCarsRequestReturnedEvent event) {
		// Reconnection repeats the refresh only after app-side errors. Either outcome schedules
		// the next periodic refresh.
		setRefreshAfterReconnection(ErrorUtils.isAppSideException(event.getError()));
		preConditionsChanged();
	}
}
