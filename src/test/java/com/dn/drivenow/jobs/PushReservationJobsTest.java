package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.PushJobsTest.push;
import static com.dn.drivenow.jobs.ReservationJobsTest.dialog;
import static com.dn.drivenow.jobs.ReservationJobsTest.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.PendingActionStatusUpdatedEvent;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.opendoor.OpenDoorFragment;
import com.dn.drivenow.plugin.pinentry.PinEntryFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Silent reservation pushes refresh the reservation and the PIN state; one for another reservation is ignored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushReservationJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
	}

	/** Reserves Anna through a reserve link (what a car radar push's Reserve action opens) and returns the reservation id. */
	private String reserve() {
		app = JobApp.start();
		app.login();
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivenow://mobile/cars/WBY1Z21000V100001?lat=52.5219&long=13.4132&reserve=true")));
		PushRadarJobsTest.chooseFirstAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null && app.shows("Anna is reserved for you"));
		app.run(3000);
		return app.backend.reservation().get("reservationId").getAsString();
	}

	private long reservationLoads() {
		return app.backend.requestLog().stream().filter(l -> l.startsWith("GET /v9/reservation")).count();
	}

	@Test
	public void aReservationUpdatedPushReloadsTheReservation() {
		String id = reserve();
		long before = reservationLoads();
		push("reservationId", id, "click_action", "reservation_updated", "actionId", "a-1");
		app.runUntil("reloaded", () -> reservationLoads() > before);

		assertEquals(id, app.backend.reservation().get("reservationId").getAsString());
		assertEquals("reserved", app.backend.reservationStatus());
	}

	@Test
	public void aPushForAnotherReservationIsIgnored() {
		reserve();
		long before = reservationLoads();
		push("reservationId", "R-OTHER", "click_action", "reservation_updated", "actionId", "a-2");
		app.run(3000);

		assertEquals(before, reservationLoads());
		assertTrue(app.backend.reservation() != null);
	}

	private long actionPolls() {
		return app.backend.requestLog().stream().filter(l -> l.startsWith("GET /v9/reservation/actionstatus")).count();
	}

	@Test
	public void aPinRejectedPushWhileThePinIsCheckedShowsTheRejection() {
		FirebaseRemoteConfig.setServerValueForTesting("fastlane2_feature", "true"); // Bruno is a fast-lane car: unlocked, the PIN starts the rental
		app = ReservationJobsTest.startAt(52.5164, 13.3779);
		ReservationJobsTest.reserve(app, RentalJobsTest.BRUNO);
		ReservationFlyoutFragment flyout = app.fragment(ReservationFlyoutFragment.class);
		flyout.slidingButtonListener.onSlideToEnd(flyout.slidingButton);
		app.runUntil("ready flyout", () -> app.shows("Bruno is ready for your trip"));
		tapText(app, app.fragment(ReservationFlyoutFragment.class).getView(), "Reservation flyout PIN entry action");
		app.runUntil("pin entry", () -> app.fragment(OpenDoorFragment.class) == null && app.fragment(PinEntryFragment.class) != null);
		app.backend.setActionPendingPolls(1000); // the car takes its time checking the PIN
		app.backend.clearRequestLog();
		for (char digit : JobApp.PIN.toCharArray()) tapText(app, app.fragment(PinEntryFragment.class).getView(), String.valueOf(digit));
		app.runUntil("pin action polled", () -> actionPolls() > 0);
		String poll = app.backend.requestLog().stream().filter(l -> l.startsWith("GET /v9/reservation/actionstatus")).findFirst().get();
		String actionId = poll.replaceAll(".*actionId=([^ &]+).*", "$1");
		app.runUntil("the poll's answer handled", () -> { // the next poll is scheduled: the push comes between two polls
			synchronized (app.events.events) {
				return app.events.events.stream().anyMatch(e -> e instanceof PendingActionStatusUpdatedEvent && actionId.equals(((PendingActionStatusUpdatedEvent) e).getActionId()));
			}
		});

		push("reservationId", app.backend.reservation().get("reservationId").getAsString(), "click_action", "reservation_pin_rejected",
				"actionId", actionId, "message", "The car refused the PIN.");
		android.app.Dialog shown = dialog(app, "ReservationPinRejectedDialogPresenter").getDialog();
		assertEquals("The car refused the PIN.", ((TextView) shown.findViewById(R.id.text)).getText().toString());
		long polls = actionPolls();
		app.run(7000);
		assertEquals(polls, actionPolls()); // the PIN action is no longer polled
	}
}
