package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.ReservationJobsTest.ANNA;
import static com.dn.drivenow.jobs.ReservationJobsTest.dialog;
import static com.dn.drivenow.jobs.ReservationJobsTest.lastRequest;
import static com.dn.drivenow.jobs.ReservationJobsTest.press;
import static com.dn.drivenow.jobs.ReservationJobsTest.reserve;
import static com.dn.drivenow.jobs.ReservationJobsTest.startAt;
import static com.dn.drivenow.jobs.ReservationJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.OpenDoorFragmentAttachedEvent;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.opendoor.OpenDoorFragment;
import com.dn.drivenow.plugin.pinentry.PinEntryFragment;
import com.dn.drivenow.plugin.prolong.ProlongReservationReceiver;
import com.dn.drivenow.plugin.prolong.ProlongReservationService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

/** Extend, cancel, unlock and start the rental, PIN entry, lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RentalJobsTest {
	/** Bruno is a fast-lane car (seed): unlocked it is ready for rental, the PIN entered in the app starts the rental. */
	static final String BRUNO = "WMW11111000200002";
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
	}

	private ReservationFlyoutFragment flyout() {
		return app.fragment(ReservationFlyoutFragment.class);
	}

	/** Slides the flyout's sliding button to its end. */
	private void slide() {
		flyout().slidingButtonListener.onSlideToEnd(flyout().slidingButton);
		app.run(1000);
	}

	@Test
	public void cancelAFreeReservation() {
		app = startAt(52.5215, 13.4120);
		reserve(app, ANNA);
		tapText(app, flyout().getView(), "Reverse");
		press(app, dialog(app, "CancelReservationPresenter"), DialogInterface.BUTTON_POSITIVE);
		app.runUntil("reservation flyout gone", () -> flyout() == null);
		assertEquals("canceled", app.backend.lastEndedReservation().get("status").getAsString());
		assertFalse(app.backend.lastEndedReservation().get("isPaid").getAsBoolean());
		assertTrue(lastRequest(app, "/v9/reservation/cancel").endsWith("200"));
	}

	@Test
	public void extendTheReservationThenCancelItPaid() {
		app = startAt(52.5215, 13.4120);
		reserve(app, ANNA);
		String until = app.backend.reservation().get("reservedUntil").getAsString();
		app.tap(flyout().chronometerProlongButton);
		press(app, dialog(app, "ProlongReservationPresenter"), DialogInterface.BUTTON_POSITIVE);
		app.runUntil("prolonged", () -> "paid_reserved".equals(app.backend.reservationStatus()));
		assertFalse(until.equals(app.backend.reservation().get("reservedUntil").getAsString()));
		app.runUntil("prolonged shown", () -> app.shows(app.activity.getString(R.string.reservation_flyout_reserved_prolonged_timer_description_text)));
		tapText(app, flyout().getView(), "Reverse");
		press(app, dialog(app, "CancelPaidReservationPresenter"), DialogInterface.BUTTON_POSITIVE);
		app.runUntil("canceled", () -> app.backend.reservation() == null);
		assertTrue(app.backend.lastEndedReservation().get("isPaid").getAsBoolean());
	}

	@Test
	public void theReminderBeforeExpiryNotifiesAndItsProlongActionExtends() throws Exception {
		app = startAt(52.5215, 13.4120);
		reserve(app, ANNA);
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		long until = java.time.OffsetDateTime.parse(app.backend.reservation().get("reservedUntil").getAsString()).toInstant().toEpochMilli();
		assertEquals(until - 5 * 60_000, alarm.getTriggerAtMs(), 1000);
		// the customer has left the app when the alarm goes off: the receiver enqueues the work that the system then runs
		ActivityController<?> activity = (ActivityController<?>) field(app, "controller");
		activity.pause();
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		new ProlongReservationReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
		ProlongReservationService service = Robolectric.buildService(ProlongReservationService.class).create().get();
		Method work = ProlongReservationService.class.getDeclaredMethod("onHandleWork", Intent.class);
		work.setAccessible(true);
		work.invoke(service, fired);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		app.runUntil("prolong notification", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(1, notification.actions.length);
		// the customer taps the notification's action: MainActivity comes back with its intent
		activity.resume();
		app.activity.onNewIntent(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
		app.runUntil("prolonged", () -> String.valueOf(lastRequest(app, "/v9/reservation/prolong")).endsWith("200"));
		assertEquals("paid_reserved", app.backend.reservationStatus());
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void unlockingTooFarFromTheCarIsRefused() {
		app = startAt(52.5215, 13.4120);
		reserve(app, ANNA);
		JobApp.placeUserAt(52.5300, 13.4132);
		app.run(2000);
		slide();
		assertEquals("You need to be within 150 m of the car to unlock it.", ShadowToast.getTextOfLatestToast());
		assertNull(lastRequest(app, "/open"));
		assertEquals("reserved", app.backend.reservationStatus());
	}

	/** Unlocks Bruno as the customer does (reserved, standing at the car, fast lane 2 on) and waits for the PIN entry. */
	private void unlockBruno() {
		FirebaseRemoteConfig.setServerValueForTesting("fastlane2_feature", "true");
		app = startAt(52.5164, 13.3779);
		reserve(app, BRUNO);
		app.runUntil("reserved flyout", () -> app.shows("Bruno is reserved for you"));
		app.backend.setActionPendingPolls(2);
		slide();
		app.runUntil("ready for rental", () -> app.backend.reservationStatus().equals("rental_ready"));
		app.runUntil("ready flyout", () -> app.shows("Bruno is ready for your trip"));
		tapText(app, flyout().getView(), "Reservation flyout PIN entry action");
		app.runUntil("open door or pin entry", () -> app.fragment(OpenDoorFragment.class) != null || app.fragment(PinEntryFragment.class) != null);
		app.runUntil("pin entry", () -> app.fragment(OpenDoorFragment.class) == null && app.fragment(PinEntryFragment.class) != null);
	}

	private void enterPin(String pin) {
		for (char digit : pin.toCharArray()) {
			tapText(app, app.fragment(PinEntryFragment.class).getView(), String.valueOf(digit));
		}
		app.run(2000);
	}

	@Test
	public void unlockTheCarThenThePinStartsTheRental() {
		unlockBruno();
		assertTrue(lastRequest(app, "/v3/cars/" + BRUNO + "/open").endsWith("200"));
		assertTrue(lastRequest(app, "/v3/cars/" + BRUNO + "/doorstatus").endsWith("200"));
		assertFalse(app.backend.isCarLocked(BRUNO));
		assertTrue(app.event(OpenDoorFragmentAttachedEvent.class).isAttached()); // the open-door screen stood in front until the door opened
		enterPin(JobApp.PIN);
		app.runUntil("driving", () -> app.backend.reservationStatus().equals("driving"));
		app.runUntil("pin entry closed", () -> app.fragment(PinEntryFragment.class) == null);
		app.runUntil("driving flyout", () -> app.shows("Enjoy your trip with Bruno"));
	}

	@Test
	public void aWrongPinIsRefused() {
		unlockBruno();
		enterPin("9999");
		dialog(app, "ReservationPinRejectedDialogPresenter");
		assertTrue(lastRequest(app, "/v9/reservation/pin").endsWith("400"));
		assertEquals("rental_ready", app.backend.reservationStatus());
	}

	@Test
	public void lockTheCarReadyForRental() {
		app = startAt(52.5164, 13.3779);
		reserve(app, BRUNO);
		slide();
		app.runUntil("ready for rental", () -> app.backend.reservationStatus().equals("rental_ready"));
		app.runUntil("ready flyout", () -> app.shows("Bruno is ready for your trip"));
		slide();
		app.runUntil("locked", () -> String.valueOf(lastRequest(app, "/v3/cars/" + BRUNO + "/close")).endsWith("200"));
		assertTrue(app.backend.isCarLocked(BRUNO));
	}
}
