package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.TripJobsTest.reservation;
import static com.dn.drivenow.jobs.TripJobsTest.standAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.location.Location;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The geofence around the reserved car, its unlock-nearby notification and the notification's unlock action. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeofenceJobsTest {
	static final String ANNA = "WBY1Z21000V100001";
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
		GeofencingClient.clearForTesting();
	}

	/** Walks into the geofence around the reserved car (the location services report the transition) and returns the notifications. */
	static List<Notification> walkIn(JobApp app, String geofenceId) {
		standAt(app, 52.5219, 13.4131);
		Location here = new Location("gps");
		here.setLatitude(52.5219);
		here.setLongitude(13.4131);
		assertTrue(GeofencingClient.triggerGeofenceTransitionForTesting(app.activity, geofenceId, Geofence.GEOFENCE_TRANSITION_ENTER, here));
		app.run(1000);
		return shadowOf(app.activity.getSystemService(NotificationManager.class)).getAllNotifications();
	}

	@Test
	public void enteringTheGeofenceOffersToUnlockAndItsActionStartsTheRental() {
		app = reservation(ANNA, false);
		String reservationId = app.backend.reservation().get("reservationId").getAsString();
		List<Geofence> geofences = GeofencingClient.getRegisteredGeofencesForTesting();
		assertEquals(1, geofences.size());
		assertEquals(reservationId, geofences.get(0).getRequestId());
		assertEquals(52.5219, geofences.get(0).getLatitude(), 1e-4);

		List<Notification> notifications = walkIn(app, reservationId);
		assertEquals(1, notifications.size());
		Notification.Action unlock = notifications.get(0).actions[0];
		assertEquals(app.activity.getString(R.string.reservation_flyout_unlock_action), unlock.title.toString());

		app.activity.onNewIntent(shadowOf(unlock.actionIntent).getSavedIntent()); // the tap on the action brings the app to the front
		app.runUntil("unlocked", () -> app.backend.requestLog().contains("POST /v3/cars/" + ANNA + "/open -> 200"), 30000);
		app.runUntil("rental started", () -> "driving".equals(app.backend.reservationStatus()));
		assertTrue(shadowOf(app.activity.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
	}

	@Test
	public void enteringTheGeofenceAgainShowsNoSecondNotification() {
		app = reservation(ANNA, false);
		String reservationId = app.backend.reservation().get("reservationId").getAsString();
		assertEquals(1, walkIn(app, reservationId).size());
		app.activity.getSystemService(NotificationManager.class).cancelAll(); // the user swipes it away
		assertTrue(walkIn(app, reservationId).isEmpty());
		assertEquals("reserved", app.backend.reservationStatus());
	}
}
