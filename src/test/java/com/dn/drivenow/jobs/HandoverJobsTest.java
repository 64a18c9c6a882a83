package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.TripJobsTest.confirm;
import static com.dn.drivenow.jobs.TripJobsTest.dialogTexts;
import static com.dn.drivenow.jobs.TripJobsTest.reservation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.ReservationDoUpdateEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogFragment;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.draledor.common.eventbus.SxEventBus;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Hand the car over at the destination, cancel the handover, take over a handed-over car. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandoverJobsTest {
	static final String ANNA = "WBY1Z21000V100001", EMIL = "WMW22222000500005"; // Emil is being handed over by another customer (ETA 12 min)
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	static void slide(JobApp app) {
		ReservationFlyoutFragment flyout = app.fragment(ReservationFlyoutFragment.class);
		flyout.slidingButtonListener.onSlideToEnd(flyout.slidingButton); // what sliding the flyout's button calls
		app.run(1000);
	}

	@Test
	public void handTheCarOverThenCancelTheHandover() throws java.io.IOException {
		app = reservation(ANNA, true);
		HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + "v9/reservation/options?auth=" + app.backend.authToken()).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		try (OutputStream out = c.getOutputStream()) { // the trip's destination with the handshake, as plan trip sets it
			out.write(("{\"currentDestination\": {\"address\": \"Kurfürstendamm 21, 10719 Berlin\", \"location\": {\"latitude\": 52.5033, \"longitude\": 13.3320},"
					+ " \"handshakeActivated\": true}}").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		app.post(new ReservationDoUpdateEvent());
		app.runUntil("handshake rental", () -> app.shows(app.activity.getString(R.string.reservation_flyout_handover_action)));

		slide(app);
		String waiting = app.activity.getString(R.string.reservation_handover_overlay_waiting_title_text);
		app.runUntil("waiting for the next customer", () -> dialogTexts(app.fragment(ReservationBottomSheetDialogFragment.class)).contains(waiting));
		assertEquals("handover_driving", app.backend.reservationStatus());
		assertTrue(app.backend.isCarLocked(ANNA));

		app.tap(app.fragment(ReservationBottomSheetDialogFragment.class).getDialog().findViewById(R.id.button_reservationDialog_action)); // cancel handshake
		TextDialogFragment confirm = app.fragment(TextDialogFragment.class);
		assertTrue(dialogTexts(confirm).contains(app.activity.getString(R.string.reservation_handover_overlay_confirm_cancel_handshake_title_text)));
		confirm(app, confirm);
		app.runUntil("driving again", () -> "driving".equals(app.backend.reservationStatus()));
		app.runUntil("overlay closed", () -> app.fragment(ReservationBottomSheetDialogFragment.class) == null);
		assertFalse(app.backend.reservation().getAsJsonObject("options").getAsJsonObject("destination").get("handshakeActivated").getAsBoolean());
	}

	@Test
	public void takeOverAHandedOverCarOnceItHasArrived() {
		app = reservation(EMIL, false);
		assertEquals("handshake_reserved", app.backend.reservationStatus());
		app.backend.advanceClock(13); // the other customer has parked Emil at the handover point
		app.post(new ReservationDoUpdateEvent());
		app.runUntil("ready for take over", () -> "takeover_reserved".equals(app.backend.reservationStatus()) && app.shows("Emil")
				&& SxEventBus.getSticky(ReservationChangedEvent.class).reservation.isReadyForTakeOver());
		assertTrue(app.shows(app.activity.getString(R.string.reservation_flyout_take_over_action)));
		slide(app);
		app.runUntil("taken over", () -> app.backend.requestLog().contains("POST /v3/cars/" + EMIL + "/open -> 200"));
		assertEquals("driving", app.backend.reservationStatus());
		app.runUntil("rental shown", () -> app.shows("Enjoy your trip with Emil"));
	}

	@Test
	public void takingOverBeforeTheCarHasArrivedIsRefused() {
		app = reservation(EMIL, false);
		assertTrue(app.screen(), app.shows("12 min")); // the other customer is still on the way
		slide(app);
		assertEquals(app.activity.getString(R.string.dialog_take_over_not_available_text), ShadowToast.getTextOfLatestToast());
		assertFalse(app.backend.requestLog().toString().contains("/open"));
		assertEquals("handshake_reserved", app.backend.reservationStatus());
	}
}
