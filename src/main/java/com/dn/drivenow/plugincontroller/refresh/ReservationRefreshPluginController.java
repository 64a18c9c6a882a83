/*
 * Polls the logged-in user's reservation. The delay between polls depends on the last
 * ReservationChangedEvent, on its error, and on a priority mode that other events switch on and
 * off. Each reservation change re-arms the timer. Unlock, door status and explicit run events
 * trigger an immediate refresh. When the user logs out, the timer stops and a sticky empty
 * reservation is posted instead.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.CarDoorStatusRequestReturnedEvent;
import com.dn.drivenow.event.CarUnlockReturnedEvent;
import com.dn.drivenow.event.ReservationDoUpdateEvent;
import com.dn.drivenow.event.ReservationRefreshDoDeprioritizeEvent;
import com.dn.drivenow.event.ReservationRefreshDoPrioritizeEvent;
import com.dn.drivenow.event.ReservationRefreshDoRunEvent;
import com.dn.drivenow.event.UserLoginRequestReturnedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.util.ErrorUtils;

import org.greenrobot.eventbus.Subscribe;

public class ReservationRefreshPluginController extends DnRefreshPluginController<ReservationDoUpdateEvent> {

	/**
	 * 5000 is the priority delay until a prioritize event supplies another value. The deprioritize
	 * handler restores it.
	 */
	public long priorityInterval = 5000L;
	public Throwable lastError;
	public Reservation lastReservation;
	public ReservationChangedEvent.ActionStatus lastActionStatus;
	public boolean isPriorityRefresh;

	public DnCustomerPreferences preferences;

	public ReservationRefreshPluginController(DnCustomerPreferences preferences) {
		this.preferences = preferences;
	}

	@Override
	public long getRefreshInterval() {

		// The order matters. Priority mode wins. A missing reservation gives 30000 before
		// isReservationStable dereferences lastReservation. An error or a stable reservation gives
		// 10000. Anything else gives 5000. For example, a pending reservation without an error
		// polls every 5000.
		if (shouldDoPriorityRefresh()) return priorityInterval;
		if (isNoReservationActive()) return 30000L;
		// If lastError is null, the earlier check guarantees that lastReservation is not null
		// here.
		if (lastError != null || isReservationStable())
			return 10000L;
		else
			return 5000L;
	}

	@Override
	public ReservationDoUpdateEvent createDoRefreshEventInstance() {
		return new ReservationDoUpdateEvent();
	}

	@Override
	public boolean isConditionsSatisfactory() {
		return preferences.isUserLoggedIn();
	}

	@Subscribe
	public void onEvent(UserChangedEvent event) {
		// Only a logout is handled. A new user is handled when the login request returns.
		if (event.getUser() == null) clearLoggedUserReservation();
	}

	@Subscribe
	public void onEvent(UserLoginRequestReturnedEvent event) {
		refreshUserReservationIfNecessary();
	}

	@Subscribe
	public void onEvent(ReservationChangedEvent event) {
		lastActionStatus = event.getActionStatus();
		lastReservation = event.getReservation();
		lastError = event.getError();
		setRefreshAfterReconnection(ErrorUtils.isAppSideException(lastError));
		preConditionsChanged();
	}

	@Subscribe
	public void onEvent(CarUnlockReturnedEvent event) {
		if (event.getError() != null) return;
		preConditionsChanged(true);
	}

	@Subscribe
	public void onEvent(ReservationRefreshDoRunEvent e) {
		preConditionsChanged(true);
	}

	@Subscribe
	public void onEvent(ReservationRefreshDoPrioritizeEvent event) {
		isPriorityRefresh = true;
		// The interval from the event replaces the current one, and the event decides whether the
		// refresh runs at once or after that interval.
		priorityInterval = event.getPriorityInterval();
		preConditionsChanged(event.isImmediateRefresh());
	}

	@Subscribe
	public void onEvent(ReservationRefreshDoDeprioritizeEvent event) {
		isPriorityRefresh = false;
		// The running timer keeps its delay. The normal intervals apply from the next
		// preConditionsChanged.
		priorityInterval = 5000L;
	}

	@Subscribe
	public void onEvent(CarDoorStatusRequestReturnedEvent event) {
		if (!event.isStatusSuccess()) return;
		preConditionsChanged(true);
	}

	public final boolean shouldDoPriorityRefresh() {
		return isPriorityRefresh;
	}

	public final void refreshUserReservationIfNecessary() {
		if (!preferences.isUserLoggedIn()) {
			clearLoggedUserReservation();
		} else {
			preConditionsChanged(true);
		}
	}

	public final void clearLoggedUserReservation() {
		// Cancels the timer. Since the user is no longer logged in, isConditionsSatisfactory fails
		// and nothing is rescheduled.
		preConditionsChanged();
		postEmptyReservation();
	}

	public final void postEmptyReservation() {
		//fake server response
		SxDnReservation emptyReservation = new SxDnReservation();
		emptyReservation.setStatus(SxDnReservation.Status.RESERVATION_NONE);
		// Sticky, so later subscribers also see that there is no reservation.
		postSticky(new ReservationChangedEvent(new Reservation(emptyReservation)));
	}

	public final boolean isReservationStable() {

		// Unstable statuses are intermediate ones and RESERVATION_PENDING.
		boolean reservationHasUnstableStatus = lastReservation.isIntermediateStatus() ||
				lastReservation.getStatus().equals(SxDnReservation.Status.RESERVATION_PENDING);

		// Any action status other than null or NONE, such as RESERVING, counts as an action in
		// progress.
		boolean actionInProgress = lastActionStatus != null && !lastActionStatus.equals(ReservationChangedEvent.ActionStatus.NONE);

		return !(reservationHasUnstableStatus || actionInProgress);
	}

	public final boolean isNoReservationActive() {
		return lastReservation == null || lastReservation.isNoReservation();
	}

}
