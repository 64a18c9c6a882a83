package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.CarRadarDoCreateEvent;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.action.dialog.ShowNotificationDisabledDialogEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.plugin.flyout.carradar.CarRadarFlyoutFragment;
import com.dn.drivenow.plugin.flyout.carradar.search.CarRadarAddressSearchFragment;
import com.dn.drivenow.plugin.flyout.datetimepicker.DateTimePickerFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The car radar flyout, its address search and start time; change, delete and the automatic delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarRadarJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** Starts the app with the phone at Alexanderplatz, Berlin (location permission granted) and logs the customer in. */
	static JobApp startInBerlin() {
		JobApp.placeUserAt(52.5219, 13.4132);
		JobApp app = JobApp.start();
		app.login();
		return app;
	}

	private JsonObject radar() {
		return app.backend.radar(SxDnSession.getInstallationId());
	}

	/** What the flyout posts for a radar of 500 m at Alexanderplatz; waits until the stand-in holds it. */
	private void createRadar() {
		app.post(new CarRadarDoCreateEvent(new SxDnCarRadar(null, new SxDnLocation(52.5219f, 13.4132f), 500, "6099", null, null)));
		app.runUntil("radar created", () -> radar() != null && EventUtils.getCarRadar() != null);
	}

	private void openFlyout() {
		app.tap(app.fragment(GMapsFragment.class).carRadarButton);
		app.runUntil("car radar flyout", () -> app.fragment(CarRadarFlyoutFragment.class) != null);
		app.run(2000);
	}

	@Test
	public void setUpCarRadarWithAddressSearchRadiusAndStartTime() {
		app = startInBerlin();
		openFlyout();
		assertTrue(app.shows("500 m"));
		app.runUntil("reverse-geocoded position", () -> app.shows("Alexanderplatz 1, 10178 Berlin, Germany"));
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /maps/api/geocode/json?latlng=52.521900")));

		app.tap(app.activity.findViewById(R.id.carRadarAddress));
		CarRadarAddressSearchFragment search = app.fragment(CarRadarAddressSearchFragment.class);
		search.searchInput.setText("Potsdamer");
		app.runUntil("predictions", () -> app.shows("Potsdamer Platz 1, 10785 Berlin, Germany"));
		app.tap(search.searchResultsRecyclerView.getChildAt(0));
		app.runUntil("address chosen", () -> app.fragment(CarRadarAddressSearchFragment.class) == null && app.shows("Potsdamer Platz 1, 10785 Berlin, Germany"));

		app.tap(app.activity.findViewById(R.id.carRadarClockButton));
		assertNotNull(app.fragment(DateTimePickerFlyoutFragment.class));
		app.tap(app.activity.findViewById(R.id.dateTimePickerActionButton));
		app.run(1000);
		assertTrue(app.screen(), app.shows("CAR RADAR FLYOUT ACTION CREATE SCHEDULED"));

		app.tap(app.activity.findViewById(R.id.carRadarActionButtonPositive));
		app.runUntil("radar created", () -> radar() != null && app.fragment(CarRadarFlyoutFragment.class) == null);
		app.run(1000);
		JsonObject radar = radar();
		assertEquals(500, radar.get("radius").getAsInt());
		assertEquals("6099", radar.get("cityId").getAsString());
		assertEquals(52.5096, radar.getAsJsonObject("location").get("latitude").getAsDouble(), 1e-4); // Potsdamer Platz
		assertTrue(radar.has("startTime"));
		assertNull(app.fragment(CarRadarFlyoutFragment.class));
		assertNotNull(app.fragment(TextDialogFragment.class)); // the notification acknowledge dialog
	}

	@Test
	public void withCarRadarNotificationsOffTheRadarIsNotCreated() {
		app = startInBerlin();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
		openFlyout();
		app.tap(app.activity.findViewById(R.id.carRadarActionButtonPositive));
		app.run(2000);
		assertNotNull(app.event(ShowNotificationDisabledDialogEvent.class));
		assertNotNull(app.fragment(TextDialogFragment.class));
		assertFalse(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("POST /radars")));
		assertNull(radar());
	}

	@Test
	public void changeAndDeleteCarRadar() {
		app = startInBerlin();
		createRadar();
		String id = radar().get("id").getAsString();
		openFlyout();
		assertTrue(app.screen(), app.shows("CAR RADAR FLYOUT ACTION DELETE"));

		app.tap(app.activity.findViewById(R.id.carRadarClockButton));
		app.tap(app.activity.findViewById(R.id.dateTimePickerActionButton));
		app.run(1000);
		assertTrue(app.screen(), app.shows("CAR RADAR FLYOUT ACTION UPDATE"));
		app.tap(app.activity.findViewById(R.id.carRadarActionButtonPositive));
		app.runUntil("radar updated", () -> radar().has("startTime") && app.fragment(CarRadarFlyoutFragment.class) == null);
		assertTrue(app.backend.requestLog().contains("PUT /radars/" + id + " -> 200"));

		openFlyout();
		app.tap(app.activity.findViewById(R.id.carRadarActionButtonNegative));
		app.runUntil("radar deleted", () -> app.backend.requestLog().contains("DELETE /radars/" + id + " -> 200"));
		assertNull(radar());
	}

	@Test
	public void carRadarIsDeletedWhenAReservationStartsOrTheCityChanges() {
		app = startInBerlin();
		createRadar();
		GMapsFragment map = app.fragment(GMapsFragment.class);
		map.googleMap.performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(48.1372, 11.5756), 14)); // the user pans to Munich
		app.runUntil("radar deleted on city change", () -> radar() == null);
		assertEquals(4604, EventUtils.getSelectedCity().getIdentifier());

		map.googleMap.performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5163, 13.3777), 15)); // back to Berlin, Pariser Platz
		app.runUntil("Berlin cars", () -> EventUtils.getSelectedCity().getIdentifier() == 6099 && cars() != null);
		createRadar();
		Car bruno = cars().stream().filter(c -> "Bruno".equals(c.getName())).findFirst().get();
		java.util.function.Supplier<java.util.Optional<com.google.android.gms.maps.model.Marker>> brunoMarker = () -> map.googleMap.getMarkers().stream()
				.filter(m -> Math.abs(m.getPosition().latitude - 52.5163) < 1e-4 && Math.abs(m.getPosition().longitude - 13.3777) < 1e-4).findFirst();
		app.runUntil("Bruno's marker", () -> brunoMarker.get().isPresent());
		map.googleMap.performMarkerClick(brunoMarker.get().get());
		app.run(1000);
		app.post(new ReservationRequestDoRunEvent(bruno)); // the car flyout's reserve button
		app.runUntil("radar deleted on reservation", () -> radar() == null);
		assertEquals("reserved", app.backend.reservationStatus());
	}

	private static java.util.List<Car> cars() {
		DriveNowCarListUpdatedEvent event = SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class);
		return event == null ? null : event.getCarList();
	}
}
