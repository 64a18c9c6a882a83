/*
 * Handles car unlock requests on a background thread and reports the outcome as
 * CarUnlockReturnedEvent. The handler stores the requested car. If the preconditions fail it
 * answers at once with no error. Otherwise it starts the server call through carManager, then
 * posts CarUnlockAcceptedEvent and marks the sticky reservation as UNLOCKING. The running flag
 * from the base class (beginRequest, endRequest, isRequestRunning) makes the handler ignore new
 * events while a call is outstanding. The listener clears that flag, resets the reservation to
 * idle, and posts either a pending UNLOCK action or an error return.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.manager.car.SxDnCarManager;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.event.CarUnlockAcceptedEvent;
import com.dn.drivenow.event.CarUnlockEvent;
import com.dn.drivenow.event.CarUnlockReturnedEvent;
import com.dn.drivenow.event.PendingActionReceivedEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.PendingActionType;
import com.dn.drivenow.util.ReservationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Represents a {@link CarUnlockEvent} logic handler.
 *
 */
public class CarUnlockPluginController extends AbstractServerRequestPluginController {

	public final SxDnCarManager carManager;
	/**
	 * Car from the most recent accepted CarUnlockEvent; both the normal and the error
	 * CarUnlockReturnedEvent read it, so it must be set before unlockCar runs.
	 */
	public SxDnCar requestedCarForUnlock;

	public CarUnlockPluginController(SxDnCarManager carManager) {
		this.carManager = carManager;
	}

	@Override
	public SxDnError getError(Throwable throwable) {
		SxDnError sxError = new SxDnError();
		// The user sees a fixed localized unlock-failure message, while the throwable is kept on
		// the error for further handling.
		sxError.setErrorMessage(DnApplication.getResourceFactory().getString(R.string.error_car_unlock_failed));
		sxError.setException(throwable);
		return sxError;
	}

	public final void onErrorReceived(Throwable throwable) {
		post(new CarUnlockReturnedEvent(getError(throwable), requestedCarForUnlock));
	}

	/**
	 * ASYNC makes EventBus run this handler on a separate thread, so the blocking checks and the
	 * call setup stay off the posting thread.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEvent(CarUnlockEvent event) {
		// An unlock event that arrives while a call is outstanding is dropped without any reply
		// event.
		if (isRequestRunning())
			return;

		this.requestedCarForUnlock = event.getCar();

		// Without a login token, car, sticky reservation or real reservation, the sender still
		// gets a CarUnlockReturnedEvent without error, so it is not left waiting.
		if (!shouldRunRequest()) {
			onResponseReceived();
			return;
		}

		unlockCar();
	}

	public final void onResponseReceived() {
		post(new CarUnlockReturnedEvent(requestedCarForUnlock));
	}

	public final void postUnlockingReservationAction() {
		ReservationChangedEvent reservationChangedEvent = getStickyEvent(ReservationChangedEvent.class);
		if (reservationChangedEvent == null)
			return;
		// The existing sticky instance is changed and posted again, so subscribers and later
		// getStickyEvent callers see UNLOCKING.
		reservationChangedEvent.setActionStatus(ReservationChangedEvent.ActionStatus.UNLOCKING);
		postSticky(reservationChangedEvent);
	}

	public final boolean shouldRunRequest() {
		// Short-circuit order matters: the reservation is only read after the sticky event was
		// found non-null.
		return DnApplication.getUserAuthToken() != null && requestedCarForUnlock != null && getStickyEvent(ReservationChangedEvent.class) != null && !getStickyEvent(ReservationChangedEvent.class).getReservation().isNoReservation();
	}

	public final void unlockCar() {
		// The flag is set before the call starts, so a concurrent CarUnlockEvent already sees a
		// running request.
		beginRequest();
		carManager.requestCarUnlock(DnApplication.getUserAuthToken(), requestedCarForUnlock.getIdentifier(), onUnlockCarReceivedListener);
		// Accepted and UNLOCKING are posted right after the call is dispatched, not after the
		// server answers.
		post(new CarUnlockAcceptedEvent());
		postUnlockingReservationAction();
	}

	public SxDnCarManager.OnRequestCarUnlockListener onUnlockCarReceivedListener = new SxDnCarManager.OnRequestCarUnlockListener() {
		@Override
		public void onSuccess(SxDnPendingAction sxPendingAction) {
			// Success and failure both clear the running flag and reset the reservation to idle
			// before posting their result.
			endRequest();
			ReservationUtils.postIdleReservation();
			post(new PendingActionReceivedEvent(sxPendingAction.getActionId(), PendingActionType.UNLOCK));
		}

		@Override
		public void onFailure(Throwable throwable) {
			endRequest();
			ReservationUtils.postIdleReservation();
			onErrorReceived(throwable);
		}

		@Override
		public void onCanceled(Throwable throwable) {}
	};
}
