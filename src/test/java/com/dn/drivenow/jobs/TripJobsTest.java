package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.ReservationDoUpdateEvent;
import com.dn.drivenow.plugin.bottomsheetdialog.reservation.ReservationBottomSheetDialogFragment;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.rateme.RateMeDialogFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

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

/** Find the car (signal, navigate), park during the rental, end the rental (checks, fee, rate-me). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripJobsTest {
	static final String CAR = "WBY1Z21000V100001"; // Anna, BMW i3 at Alexanderplatz
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
	}

	/** Logs in, reserves the car (and opens it: a running rental) through the stand-in's endpoints, lets the app refresh its reservation. */
	static JobApp reservation(String carId, boolean open) {
		JobApp.placeUserAt(52.5218, 13.4131); // beside Anna at Alexanderplatz
		JobApp app = JobApp.start();
		standAt(app, 52.5218, 13.4131);
		app.login();
		String auth = app.backend.authToken();
		call(app, "v9/reservation/request", "auth=" + auth + "&carId=" + carId);
		if (open) call(app, "v3/cars/" + carId + "/open", "auth=" + auth);
		app.post(new ReservationDoUpdateEvent());
		app.runUntil("reservation flyout", () -> app.fragment(ReservationFlyoutFragment.class) != null);
		app.run(2000);
		return app;
	}

	/** The phone's position, as its GPS reports it. */
	static void standAt(JobApp app, double latitude, double longitude) {
		JobApp.placeUserAt(latitude, longitude);
		app.run(1000);
	}

	static void call(JobApp app, String path, String form) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(app.backend.url() + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
			assertEquals(path, 200, c.getResponseCode());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the shown view that carries the string resource's text (its clickable ancestor), as a finger would. */
	static void tapText(JobApp app, int stringId) {
		tapText(app, app.activity.getString(stringId));
	}

	static void tapText(JobApp app, String text) {
		View view = JobApp.findText(app.activity.getWindow().getDecorView(), text);
		assertNotNull("no view shows \"" + text + "\"\n" + app.screen(), view);
		while (!view.isClickable()) view = (View) view.getParent();
		app.tap(view);
	}


	/** The texts a dialog fragment shows. */
	static String dialogTexts(DialogFragment fragment) {
		Dialog dialog = fragment.getDialog();
		assertNotNull(fragment + " shows no dialog", dialog);
		StringBuilder texts = new StringBuilder();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
	}

	static void confirm(JobApp app, TextDialogFragment dialog) {
		app.tap(((android.app.AlertDialog) dialog.getDialog()).getButton(Dialog.BUTTON_POSITIVE));
	}

	@Test
	public void findTheReservedCarNavigatesToItAndBlinksIt() {
		app = reservation(CAR, false);
		tapText(app, R.string.reservation_flyout_navigate_action);
		tapText(app, R.string.reservation_flyout_more_button_directions_google_maps_action_title_text);
		Intent maps = shadowOf(app.activity.getApplication()).getNextStartedActivity();
		assertTrue(maps.getDataString(), maps.getDataString().matches("http://maps.google.com/maps\\?&saddr=52.5218,13.4131&daddr=52.5219[0-9]*,13.4132[0-9]*\\(Anna\\)"));

		tapText(app, R.string.reservation_flyout_navigate_action);
		tapText(app, R.string.reservation_flyout_more_button_signal_action);
		app.runUntil("signal sent", () -> app.backend.requestLog().contains("POST /v3/cars/" + CAR + "/signal -> 200"));
		assertEquals("reserved", app.backend.reservationStatus());
	}

	@Test
	public void blinkingWithAnExpiredSessionShowsTheServersMessage() {
		app = reservation(CAR, false);
		app.backend.expireAuthTokens();
		tapText(app, R.string.reservation_flyout_navigate_action);
		tapText(app, R.string.reservation_flyout_more_button_signal_action);
		app.runUntil("signal refused", () -> app.backend.requestLog().contains("POST /v3/cars/" + CAR + "/signal -> 401"));
		app.runUntil("session expired message", () -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void parkDuringTheRental() {
		app = reservation(CAR, true);
		tapText(app, R.string.reservation_flyout_park_action);
		TextDialogFragment confirm = app.fragment(TextDialogFragment.class);
		assertTrue(dialogTexts(confirm).contains(app.activity.getString(R.string.reservation_flyout_confirm_park_title_text)));
		confirm(app, confirm);
		app.runUntil("parked", () -> "parked".equals(app.backend.reservationStatus()));
		String parked = app.activity.getString(R.string.reservation_park_overlay_success_title_text);
		app.runUntil("park overlay", () -> dialogTexts(app.fragment(ReservationBottomSheetDialogFragment.class)).contains(parked));
		app.runUntil("flyout parked", () -> app.shows("Anna is parked"));
		assertTrue(app.backend.isCarLocked(CAR));
	}

	@Test
	public void endTheRentalConfirmsTheLowChargeWarningThenPromptsForARating() {
		FirebaseRemoteConfig.setServerValueForTesting("rate_me_enabled", "true");
		app = reservation(CAR, true);
		DnApplication.getDevicePreferences().setSuccessfulRentalEndedCount(1); // this rental is the second one
		app.backend.setCarFuelLevel(CAR, 5);
		app.backend.setActionPendingPolls(2); // the car takes a moment to answer, as a real one does
		ReservationFlyoutFragment flyout = app.fragment(ReservationFlyoutFragment.class);
		flyout.slidingButtonListener.onSlideToEnd(flyout.slidingButton); // what sliding the end-rental button calls
		app.runUntil("low charge warning", () -> app.fragment(ReservationBottomSheetDialogFragment.class) != null
				&& dialogTexts(app.fragment(ReservationBottomSheetDialogFragment.class)).contains("The charge level is below 10 %."));
		ReservationBottomSheetDialogFragment sheet = app.fragment(ReservationBottomSheetDialogFragment.class);
		assertTrue(app.backend.requestLog().contains("POST /v9/reservation/end?language=en -> 409"));

		app.tap(sheet.getDialog().findViewById(R.id.button_reservationDialog_action)); // end anyway: sends the check group again
		String ended = app.activity.getString(R.string.reservation_end_overlay_success_title_text);
		app.runUntil("end overlay", () -> dialogTexts(app.fragment(ReservationBottomSheetDialogFragment.class)).contains(ended), 60000);
		assertEquals("rental_finished", app.backend.lastEndedReservation().get("status").getAsString());
		assertEquals(3, app.backend.lastTrips().size()); // the two seeded trips and this one

		app.tap(app.fragment(ReservationBottomSheetDialogFragment.class).getDialog().findViewById(R.id.imageButton_reservationDialog_close));
		app.runUntil("rate-me prompt", () -> app.fragment(RateMeDialogFragment.class) != null);
		assertEquals(2, DnApplication.getDevicePreferences().getSuccessfulRentalEndedCount());
	}

	@Test
	public void endTheParkedRentalAtTheAirportConfirmsTheFee() {
		app = reservation(CAR, true);
		app.backend.moveCar(CAR, 52.5588, 13.2884); // Flughafen Tegel, Berlin's fee zone
		call(app, "v9/reservation/park", "auth=" + app.backend.authToken());
		app.post(new ReservationDoUpdateEvent());
		app.runUntil("flyout parked", () -> app.shows("Anna is parked"));
		tapText(app, R.string.reservation_flyout_end_rental_action);
		TextDialogFragment confirm = app.fragment(TextDialogFragment.class);
		assertTrue(dialogTexts(confirm), dialogTexts(confirm).contains("Ending the rental here costs an extra 15,00 €."));
		confirm(app, confirm);
		app.runUntil("ended", () -> app.backend.requestLog().contains("POST /v9/reservation/end?language=en -> 200"));
		assertEquals("no_reservation_active", app.backend.reservationStatus());
		assertEquals("52.55880, 13.28840, Berlin", app.backend.lastTrips().get(0).getAsJsonObject().get("end").getAsJsonObject().get("address").getAsString());
	}
}
