package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.BERLIN_CAR;
import static com.dn.drivenow.appkit.AppkitBackend.LANGUAGE;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.car.SxDnCarStatusManager;
import com.dn.drivenow.appkit.manager.reservation.SxDnReservationManager;
import com.dn.drivenow.appkit.manager.user.SxDnUserManager;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnActionStatus;
import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.appkit.model.SxDnPendingAction;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.dn.drivenow.appkit.model.SxDnReservationStatus;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;
import com.dn.drivenow.util.StringExtensionsKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnReservationManager and SxDnCarStatusManager (and the user's last trips after a rental) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReservationManagerTest {
	private final AppkitBackend backend = new AppkitBackend();
	private final String token = backend.token();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnReservation current() {
		return ok(SxDnReservationManager.OnReservationReceivedListener.class, l -> backend.reservation.getReservation(token, LANGUAGE, l));
	}

	private SxDnReservationOptions options(java.util.function.Consumer<SxDnReservationManager.OnReservationOptionsReceivedListener> call) {
		return ok(SxDnReservationManager.OnReservationOptionsReceivedListener.class, call);
	}

	private SxDnActionStatus actionStatus(SxDnPendingAction action) {
		return ok(SxDnReservationManager.OnReservationActionStatusReceivedListener.class,
				l -> backend.reservation.getReservationActionStatus(token, action.getActionId(), l));
	}

	private boolean reservable(String carId) {
		SxDnReservationStatus status = ok(SxDnCarStatusManager.OnRequestReservationStatusListener.class,
				l -> backend.carStatus.requestReservationStatus(carId, null, l));
		assertEquals(carId, status.getCarId());
		return status.isReservable();
	}

	@Test
	public void requestStatusProlongAndCancel() {
		assertEquals(SxDnReservation.Status.RESERVATION_NONE, current().getStatus());
		SxDnReservation reserved = backend.reserve(token, BERLIN_CAR);
		assertEquals(SxDnReservation.Status.RESERVATION_ACTIVE, reserved.getStatus());
		assertEquals(BERLIN_CAR, reserved.getCar().getIdentifier());
		assertEquals(15 * 60_000L, reserved.getReservedUntil().getTimeInMillis() - reserved.getReservationTime().getTimeInMillis());
		assertTrue(reserved.isProlongable());
		assertEquals(SxDnAccountType.PRIVATE, reserved.getOptions().getAccount().getIdentifier());
		assertEquals(reserved.getReservationId(), current().getReservationId());
		assertFalse(reservable(BERLIN_CAR));
		assertEquals("reserved", backend.standIn.reservationStatus());

		SxDnReservation prolonged = ok(SxDnReservationManager.OnReservationReceivedListener.class,
				l -> backend.reservation.postProlongReservation(token, LANGUAGE, l));
		assertEquals(SxDnReservation.Status.RESERVATION_ACTIVE_PAID, prolonged.getStatus());
		assertTrue(prolonged.isPaid());
		assertEquals(30 * 60_000L, prolonged.getReservedUntil().getTimeInMillis() - prolonged.getReservationTime().getTimeInMillis());

		SxDnReservation canceled = ok(SxDnReservationManager.OnReservationReceivedListener.class,
				l -> backend.reservation.postCancelReservation(token, LANGUAGE, null, l));
		assertEquals(SxDnReservation.Status.RESERVATION_CANCELED, canceled.getStatus());
		assertEquals("no_reservation_active", backend.standIn.reservationStatus());
		assertEquals("canceled", backend.standIn.lastEndedReservation().get("status").getAsString());
		assertTrue(reservable(BERLIN_CAR));
	}

	@Test
	public void reservationOptions() {
		backend.reserve(token, BERLIN_CAR);
		SxDnReservationOptions options = options(l -> backend.reservation.getReservationOptions(token, LANGUAGE, l));
		assertEquals(SxDnAccountType.PRIVATE, options.currentAccount.getIdentifier());
		assertEquals(3, options.hourlyPackages.items.size());
		assertEquals(2, options.destination.favorites.size());
		assertFalse(options.insurance.selected);

		options = options(l -> backend.reservation.postReservationHourlyPackageUpdate(token, LANGUAGE, "hp-3h", l));
		assertTrue(options.hourlyPackages.items.get(0).selected);
		options = options(l -> backend.reservation.postReservationInsuranceUpdate(token, LANGUAGE, true, l));
		assertTrue(options.insurance.selected);
		options = options(l -> backend.reservation.postReservationAccountUpdate(token, LANGUAGE, SxDnAccountType.BUSINESS, false,
				AppkitBackend.clientInfo(), l));
		assertEquals(SxDnAccountType.BUSINESS, options.currentAccount.getIdentifier());
		SxDnDestinationAddressUpdate destination = new SxDnDestinationAddressUpdate();
		destination.setAddress("Kurfürstendamm 21, 10719 Berlin");
		destination.setLocation(new SxDnLocation(52.5033f, 13.3320f));
		options = options(l -> backend.reservation.postReservationDestinationUpdate(token, LANGUAGE, destination, l));
		assertEquals("Kurfürstendamm 21, 10719 Berlin", options.destination.current.getAddress());

		SxDnReservation reservation = current();
		assertEquals("3 hours", reservation.getOptions().getDrivingPackage().getTitle());
		assertTrue(reservation.getOptions().isInsurance());
		assertEquals(SxDnAccountType.BUSINESS, reservation.getOptions().getAccount().getIdentifier());
		assertEquals("business", backend.standIn.reservation().getAsJsonObject("options").getAsJsonObject("account").get("id").getAsString());

		options = options(l -> backend.reservation.postReservationPackagesCancel(token, LANGUAGE, l));
		assertFalse(options.hourlyPackages.items.get(0).selected);
		assertNull(current().getOptions().getDrivingPackage());
	}

	@Test
	public void rentalOpenPinParkEndAndLastTrips() {
		backend.reserve(token, BERLIN_CAR);
		SxDnPendingAction open = ok(com.dn.drivenow.appkit.manager.car.SxDnCarManager.OnRequestCarUnlockListener.class,
				l -> backend.car.requestCarUnlock(token, BERLIN_CAR, l));
		assertEquals(SxDnActionStatus.Status.SUCCESS, actionStatus(open).getStatus());
		assertEquals(SxDnReservation.Status.DRIVING, current().getStatus());

		SxDnPendingAction pin = ok(SxDnReservationManager.OnReservationPendingActionReceivedListener.class,
				l -> backend.reservation.postPin(token, LANGUAGE, StringExtensionsKt.toMd5(backend.standIn.customer().get("pin").getAsString()), l));
		assertEquals("PIN accepted.", actionStatus(pin).getMessage());

		SxDnPendingAction park = ok(SxDnReservationManager.OnReservationPendingActionReceivedListener.class,
				l -> backend.reservation.postParkReservation(token, null, LANGUAGE, l));
		assertEquals(SxDnActionStatus.Status.SUCCESS, actionStatus(park).getStatus());
		assertEquals(SxDnReservation.Status.PARKED, current().getStatus());
		assertTrue(backend.standIn.isCarLocked(BERLIN_CAR));

		SxDnPendingAction end = ok(SxDnReservationManager.OnReservationPendingActionReceivedListener.class,
				l -> backend.reservation.postEndReservation(token, null, null, LANGUAGE, l));
		assertEquals("Your rental has ended.", actionStatus(end).getMessage());
		assertEquals("no_reservation_active", backend.standIn.reservationStatus());
		assertEquals("rental_finished", backend.standIn.lastEndedReservation().get("status").getAsString());
		assertTrue(backend.standIn.isCarAvailable(BERLIN_CAR));

		SxDnLastTrips trips = ok(SxDnUserManager.OnLastTripsReceivedListener.class,
				l -> backend.user.getLastTrips(token, SxDnAccountType.PRIVATE, 0, 10, l));
		assertEquals(2, trips.size());
		assertEquals(backend.standIn.lastTrips().get(0).getAsJsonObject().get("id").getAsString(), trips.get(0).getIdentifier());
		assertEquals("BMW i3", trips.get(0).getCar().getName());
		assertEquals(SxDnAccountType.PRIVATE, trips.get(0).getAccount());
		assertEquals("Alexanderplatz 1, 10178 Berlin", trips.get(0).getStart().getAddress());
	}
}
