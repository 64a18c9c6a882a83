/*
 * Polls the reservation status of the selected car while it supports a handshake. The selection
 * comes from map selections, car details and updates to the sticky car list. Each poll posts a
 * ReservationStatusDoUpdateEvent. This controller handles that event itself and asks
 * SxDnCarStatusManager for the status. The listener publishes the handshake info and re-arms the
 * 5000 timer only while the car stays reservable. Failures also re-arm the timer, so polling
 * pauses only when a car becomes unreservable or is deselected.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.manager.car.SxDnCarStatusManager;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.SxDnReservationStatus;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.HandshakeInfoChangedEvent;
import com.dn.drivenow.event.MapItemSelectedEvent;
import com.dn.drivenow.event.ReservationStatusDoUpdateEvent;
import com.dn.drivenow.event.action.ShowCarDetailsEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.util.ErrorUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class ReservationStatusUpdatePluginController extends DnRefreshPluginController<ReservationStatusDoUpdateEvent> {

	public Car selectedCar;
	public SxDnCarStatusManager carStatusManager;

	public ReservationStatusUpdatePluginController(SxDnCarStatusManager carStatusManager) {
		this.carStatusManager = carStatusManager;
	}

	@Override
	public long getRefreshInterval() {
		return 5000L;
	}

	@Override
	public ReservationStatusDoUpdateEvent createDoRefreshEventInstance() {

		// The event is built at scheduling time, right after isConditionsSatisfactory passed, so
		// the handshake id is taken from the car selected then.
		String handshakeId = selectedCar.canDoHandshake() ? selectedCar.getHandshakeInfo().getIdentifier() : null;

		return new ReservationStatusDoUpdateEvent(selectedCar.getIdentifier(), handshakeId);
	}

	@Override
	public boolean isConditionsSatisfactory() {
		return selectedCar != null && selectedCar.canDoHandshake();
	}

	@Subscribe
	public void onEvent(MapItemSelectedEvent event) {
		// Selecting the same car again keeps the current timer.
		if (isReselectedCar(event)) return;

		//Reset selected car, to handle situation when system map item was selected.
		selectedCar = null;
		// For a map item that is not a DriveNow car, the selection stays cleared and no new poll
		// is scheduled.
		if (!event.isDriveNowCarSelected()) return;
		selectedCar = event.getCar();
		preConditionsChanged();
	}

	@Subscribe
	public void onEvent(ReservationStatusDoUpdateEvent event) {
		// In the STAGE environment, a blank handshake id skips the request. Elsewhere it is sent,
		// even when null.
		if (StringUtils.isBlank(event.getHandshakeId()) &&
				SxDnConstants.getCurrentAppEnvironment() == AppEnvironment.STAGE)
			return;
		makeReservationStatusRequest(event.getCarId(), event.getHandshakeId());
	}

	@Subscribe
	public void onEvent(DriveNowCarListUpdatedEvent event) {
		if (selectedCar == null) return;
		if (selectedCar.isInParkingSpace()) return;
		// The list is read from the sticky event, not from the parameter.
		DriveNowCarListUpdatedEvent e = SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class);
		if (e == null) return;
		List<Car> cars = e.getCarList();
		if (cars == null) return;
		List<Car> localCars = new ArrayList<Car>(cars);
		// indexOf relies on Car.equals, so the matching entry from the new list replaces the
		// stored instance with fresher data.
		int indexOf = localCars.indexOf(selectedCar);
		if (indexOf < 0) return;

		selectedCar = localCars.get(indexOf);
		preConditionsChanged();
	}

	@Subscribe
	public void onEvent(ShowCarDetailsEvent event) {
		selectedCar = event.getCar();
		preConditionsChanged();
	}

	public final void makeReservationStatusRequest(String carId, String handshakeId) {
		carStatusManager.requestReservationStatus(carId, handshakeId, onRequestReservationStatusListener);
	}

	public SxDnCarStatusManager.OnRequestReservationStatusListener onRequestReservationStatusListener = new SxDnCarStatusManager.OnRequestReservationStatusListener() {
		@Override
		public void onSuccess(SxDnReservationStatus reservationStatus) {
			setRefreshAfterReconnection(false);
			// Results for another car, or arriving while a reservation is in progress, are dropped
			// and do not re-arm the timer.
			if (!isIdentifierMatchingCurrentCar(reservationStatus.getCarId()) ||
					isCarCurrentlyBeingReserved()) return;

			// An unreservable car publishes null handshake info.
			if (selectedCar != null && selectedCar.canDoHandshake())
				post(new HandshakeInfoChangedEvent(selectedCar.getIdentifier(),
						reservationStatus.isReservable() ? reservationStatus.getHandshakeInfo() : null));

			// Polling continues only for reservable cars.
			if (reservationStatus.isReservable()) preConditionsChanged();
		}

		@Override
		public void onFailure(Throwable error) {
			// With no selected car there is nothing to retry, so the timer stays off.
			if (selectedCar == null) return;
			setRefreshAfterReconnection(ErrorUtils.isAppSideException(error));
			preConditionsChanged();
		}

		@Override
		public void onCanceled(Throwable error) {
		}
	};

	public final boolean isIdentifierMatchingCurrentCar(String carId) {
		return selectedCar != null && selectedCar.getIdentifier().equals(carId);
	}

	public final boolean isReselectedCar(MapItemSelectedEvent event) {
		if (!event.isDriveNowCarSelected()) return false;
		return isIdentifierMatchingCurrentCar(event.getCar().getIdentifier());
	}

	public final boolean isCarCurrentlyBeingReserved() {
		// Reads the sticky reservation event. A missing event counts as not reserving.
		ReservationChangedEvent stickyEvent = SxEventBus.getSticky(ReservationChangedEvent.class);
		return stickyEvent != null && stickyEvent.getActionStatus() == ReservationChangedEvent.ActionStatus.RESERVING;
	}
}
