package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.plugin.actionsheetdialog.ActionSheetDialogFragment;
import com.dn.drivenow.plugin.cardetails.CarDetailsFragment;
import com.dn.drivenow.plugin.flyout.car.DriveNowCarFlyoutFragment;
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.imagedialog.drinkndrive.DrinkAndDriveDialogFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Reserve a car (flyout, car details, deep link) with its confirmation dialogs, 3-D Secure, the reservation flyout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReservationJobsTest {
	static final String ANNA = "WBY1Z21000V100001", CLARA = "WBA1S51000300003", EMIL = "WMW22222000500005", HANNA = "WBA1S51000800008", JONAS = "WBY1Z21000VB00010";
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** The device stands at this position (location permission granted) and the app is started and logged in. */
	static JobApp startAt(double latitude, double longitude) {
		JobApp.placeUserAt(latitude, longitude);
		JobApp app = JobApp.start();
		JobApp.placeUserAt(latitude, longitude);
		app.login();
		app.runUntil("cars loaded", () -> app.backend.requestLog().stream().anyMatch(line -> line.contains("/cars?provider")));
		app.run(1000);
		return app;
	}

	/** Taps the car's marker on the map. */
	static void tapCar(JobApp app, String carId) {
		GoogleMap[] map = new GoogleMap[1];
		app.fragment(SupportMapFragment.class).getMapAsync(m -> map[0] = m);
		app.runUntil("marker of " + carId, () -> map[0] != null && map[0].getMarkers().stream().anyMatch(m -> carId.equals(String.valueOf(m.getTag()))));
		for (Marker marker : map[0].getMarkers()) {
			if (carId.equals(String.valueOf(marker.getTag()))) {
				map[0].performMarkerClick(marker);
				app.run(1500);
				return;
			}
		}
		throw new AssertionError("no marker for " + carId);
	}

	/** The shown text dialog whose presenter is of that type. */
	static TextDialogFragment dialog(JobApp app, String presenter) {
		app.runUntil(presenter + " dialog", () -> findDialog(app, presenter) != null);
		return findDialog(app, presenter);
	}

	private static TextDialogFragment findDialog(JobApp app, String presenter) {
		for (Fragment f : app.activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof TextDialogFragment && ((TextDialogFragment) f).presenter.getClass().getSimpleName().equals(presenter)) {
				return (TextDialogFragment) f;
			}
		}
		return null;
	}

	/** The dialog's texts (title, message). */
	static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	static void press(JobApp app, TextDialogFragment dialog, int button) {
		((AlertDialog) dialog.getDialog()).getButton(button).performClick();
		app.run(1000);
	}

	/** Clicks the clickable view that shows the text (inside the given root). */
	static void tapText(JobApp app, View root, String text) {
		if (root.getWidth() == 0) { // a bottom sheet's list is laid out only when the sheet is
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
			root.layout(0, 0, 1080, root.getMeasuredHeight());
		}
		View view = JobApp.findText(root, text);
		assertNotNull("no view shows " + text + " in\n" + texts(root), view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		view.performClick();
		app.run(1000);
	}


	/** Picks the private account in the account sheet that a customer with a business account gets before reserving. */
	static void choosePrivateAccount(JobApp app) {
		app.runUntil("account sheet", () -> app.fragment(ActionSheetDialogFragment.class) != null);
		tapText(app, app.fragment(ActionSheetDialogFragment.class).getView(), "Private");
	}

	/** Reserves the car as the customer does: its marker, Reserve in the car flyout, the private account. */
	static void reserve(JobApp app, String carId) {
		tapCar(app, carId);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		app.runUntil("reservation flyout", () -> app.fragment(ReservationFlyoutFragment.class) != null && app.backend.reservation() != null);
		app.run(2000);
	}

	static String lastRequest(JobApp app, String path) {
		String found = null;
		for (String line : app.backend.requestLog()) {
			if (line.contains(path)) {
				found = line;
			}
		}
		return found;
	}

	@Test
	public void reserveFromTheCarFlyoutAsksForTheAccountAndShowsTheReservation() {
		app = startAt(52.5215, 13.4120);
		tapCar(app, ANNA);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		app.runUntil("reservation flyout", () -> app.fragment(ReservationFlyoutFragment.class) != null);
		assertEquals("reserved", app.backend.reservationStatus());
		assertEquals(ANNA, app.backend.reservation().getAsJsonObject("car").get("id").getAsString());
		app.runUntil("reserved flyout", () -> app.shows("Anna is reserved for you"));
	}

	@Test
	public void reserveFromTheDeepLinkAsksEachConfirmationInTurnAndSendsAgainWithItsFlag() {
		app = startAt(48.2080, 16.3700);
		app.backend.setDrivingLicenseStatus("invalid");
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("drivenow://mobile/cars/" + HANNA + "?reserve=true")));
		app.runUntil("account sheet", () -> app.fragment(ActionSheetDialogFragment.class) != null);
		choosePrivateAccount(app);
		TextDialogFragment gtc = dialog(app, "ConfirmGTCPresenter");
		assertTrue(texts(gtc.rootView).contains("Please accept the terms and conditions for Austria."));
		press(app, gtc, DialogInterface.BUTTON_POSITIVE);
		press(app, dialog(app, "ConfirmDrivingLicenseDialogPresenter"), DialogInterface.BUTTON_POSITIVE);
		app.runUntil("drink and drive dialog", () -> app.fragment(DrinkAndDriveDialogFragment.class) != null);
		app.fragment(DrinkAndDriveDialogFragment.class).getDialog().findViewById(R.id.dialogPrimaryAction).performClick();
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertEquals(HANNA, app.backend.reservation().getAsJsonObject("car").get("id").getAsString());
		assertEquals(3, app.backend.requestLog().stream().filter(line -> line.startsWith("POST /v9/reservation/request") && line.endsWith("400")).count());
	}

	@Test
	public void reserveFromTheCarDetailsOfAParkingSpaceCar() {
		app = startAt(52.5094, 13.3764);
		tapCar(app, "ps-berlin-potsdamer");
		app.runUntil("Clara listed", () -> app.shows("Clara"));
		tapText(app, app.fragment(ParkingSpaceFlyoutFragment.class).getView(), "Clara");
		app.runUntil("car details", () -> app.fragment(CarDetailsFragment.class) != null);
		app.tap(app.fragment(CarDetailsFragment.class).reserveDriveNowCarButton);
		choosePrivateAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertEquals(CLARA, app.backend.reservation().getAsJsonObject("car").get("id").getAsString());
		app.runUntil("car details closed", () -> app.fragment(CarDetailsFragment.class) == null);
	}

	@Test
	public void reserveACarGoneIntoHighDemandAsksToAcceptTheHighDemandPrice() {
		app = startAt(52.5215, 13.4120);
		tapCar(app, ANNA);
		app.backend.setCarHighDemand(ANNA, true); // demand rose after the app loaded the car
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		TextDialogFragment highDemand = dialog(app, "ConfirmHighDemandDialogPresenter");
		assertTrue(lastRequest(app, "/v9/reservation/request").endsWith("400"));
		press(app, highDemand, DialogInterface.BUTTON_POSITIVE);
		app.runUntil("reserved", () -> lastRequest(app, "/v9/reservation/request").endsWith("200"));
		assertNotNull(app.backend.reservation());
	}

	@Test
	public void reserveACarWithASpecialPriceAsksToConfirmTheOfferBeforeTheRequest() {
		app = startAt(48.1448, 11.5648);
		tapCar(app, JONAS);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		TextDialogFragment offer = dialog(app, "SpecialOfferConfirmPresenter");
		assertTrue(texts(offer.rootView).contains("Jonas drives for 0,24 €/min instead of 0,31 €/min."));
		assertNull(lastRequest(app, "/v9/reservation/request")); // the offer is confirmed before the request, which has no flag for it
		press(app, offer, DialogInterface.BUTTON_POSITIVE);
		choosePrivateAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertEquals(JONAS, app.backend.reservation().getAsJsonObject("car").get("id").getAsString());
		assertEquals(1, app.backend.requestLog().stream().filter(line -> line.startsWith("POST /v9/reservation/request")).count());
	}

	@Test
	public void reserveBeyondTheFreeReservationsAsksToReservePaid() {
		app = startAt(52.5215, 13.4120);
		app.backend.setFreeReservationsPerDay(0);
		tapCar(app, ANNA);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		press(app, dialog(app, "PaidReservationPresenter"), DialogInterface.BUTTON_POSITIVE);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertEquals("paid_reserved", app.backend.reservationStatus());
	}

	@Test
	public void reserveWithAnExpiredCardShowsTheExpiredCardDialog() {
		app = startAt(52.5215, 13.4120);
		app.backend.setPaymentCardExpired(true);
		tapCar(app, ANNA);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		assertTrue(texts(dialog(app, "CardExpiredDialogPresenter").rootView).contains("Your credit card has expired."));
		assertEquals("no_reservation_active", app.backend.reservationStatus());
	}

	@Test
	public void reserveAHandshakeCarConfirmsTheHandover() {
		app = startAt(52.5300, 13.4010);
		tapCar(app, EMIL);
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		press(app, dialog(app, "HandshakeConfirmPresenter"), DialogInterface.BUTTON_POSITIVE);
		choosePrivateAccount(app);
		app.runUntil("reserved", () -> app.backend.reservation() != null);
		assertEquals("handshake_reserved", app.backend.reservationStatus());
	}

	@Test
	public void reserveWithAnExpiredSessionIsRefused() {
		app = startAt(52.5215, 13.4120);
		tapCar(app, ANNA);
		app.backend.expireAuthTokens();
		app.tap(app.fragment(DriveNowCarFlyoutFragment.class).reserveButton);
		choosePrivateAccount(app);
		app.runUntil("session expired message", () -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(lastRequest(app, "/v9/reservation/request").endsWith("401"));
		assertEquals("no_reservation_active", app.backend.reservationStatus());
		assertNotNull(app.fragment(DriveNowCarFlyoutFragment.class));
	}

	@Test
	public void verifyThePaymentMethodWith3dSecureThroughTheCustomTabAndTheAppLink() throws Exception {
		app = startAt(52.5215, 13.4120);
		app.backend.setPaymentMethodVerified(false);
		reserve(app, ANNA);
		assertEquals("payment_unverified", app.backend.reservationStatus());
		app.runUntil("unverified flyout", () -> app.shows("Anna: please verify your payment"));
		press(app, dialog(app, "VerifyPaymentDialogPresenter"), DialogInterface.BUTTON_POSITIVE);
		Intent customTab = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, customTab.getAction());
		Uri page = customTab.getData();
		assertEquals(app.backend.url().replace("http:", "https:") + "to/3ds?country=de&language=en&paymenttoken="
				+ app.backend.reservation().get("paymentToken").getAsString() + "&origin=createreservation", page.toString());
		// the browser's part: the 3-D Secure page verifies the card and sends the customer back through the app link
		String appLink;
		try (java.io.InputStream in = new java.net.URL(app.backend.url() + "to/3ds?" + page.getEncodedQuery()).openStream()) {
			appLink = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
		assertEquals("drivenow://mobile/3ds?success=true&origin=createreservation", appLink);
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(appLink)));
		app.runUntil("reservation refreshed", () -> app.backend.requestLog().stream().filter(l -> l.startsWith("GET /v9/reservation?")).count() > 1);
		app.runUntil("reserved flyout", () -> app.shows("Anna is reserved for you"));
		assertEquals("reserved", app.backend.reservationStatus());
	}
}
