package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.PushJobsTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dn.drivenow.JobApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Issue 11, job 9: silent reservation pushes refresh the reservation; one for another reservation is ignored. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushReservationJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** Reserves Anna through a reserve link (what a car radar push's Reserve action opens) and returns the reservation id. */
	private String reserve() {
		app = JobApp.start();
		app.login();
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivenow://mobile/cars/WBY1Z21000V100001?lat=52.5219&long=13.4132&reserve=true")));
		PushRadarJobsTest.chooseFirstAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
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
}
