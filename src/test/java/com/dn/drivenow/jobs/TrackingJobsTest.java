package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.event.AppEnvironmentDoUpdateEvent;
import com.dn.drivenow.event.LanguageChangedEvent;
import com.dn.drivenow.event.ReservationDoCancelReservationEvent;
import com.dn.drivenow.event.ReservationRequestDoRunEvent;
import com.dn.drivenow.event.TrackAdjustEvent;
import com.dn.drivenow.event.UserDoLoginEvent;
import com.dn.drivenow.event.UserDoLogoutEvent;
import com.dn.drivenow.event.action.ShowPrivacyPolicySectionEvent;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvimex.device.DeviceDataClient;

import io.fabric.sdk.android.services.common.CommonUtils;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Analytics, Adjust, Crashlytics and the rooted flag, the loading-time and notification metrics, device data. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackingJobsTest {
	private JobApp app;
	private FirebaseAnalytics firebase;

	@Before
	public void setUp() {
		firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
		firebase.resetAnalyticsData();
		Crashlytics.clearForTesting();
	}

	@After
	public void tearDown() {
		app.stop();
		CommonUtils.setRootedForTesting(false);
		DnApplication.getDevicePreferences().setAnalyticsEnabled(true); // the device preferences outlive the test
	}

	/** The Firebase events of that name, as "name action label" or "screen_view screen". */
	private List<String> firebaseEvents(String name) {
		return firebase.getLoggedEventsForTesting().stream().filter(e -> e.name.equals(name))
				.map(e -> e.name + " " + (name.equals("screen_view") ? e.params.getString("screen_name") : e.params.getString("action") + " " + e.params.getString("label")))
				.collect(Collectors.toList());
	}

	private List<String> adjustTokens() {
		return app.events.events.stream().filter(e -> e instanceof TrackAdjustEvent).map(e -> ((TrackAdjustEvent) e).getEventToken()).collect(Collectors.toList());
	}

	@Test
	public void analyticsReachTheProvidersFollowTheUserAndStopWhenTurnedOff() {
		app = CarRadarJobsTest.startInBerlin();
		app.runUntil("marketing message shown", () -> firebaseEvents("MarketingMessage").contains("MarketingMessage MarketingMessageShow mm-berlin-1"));
		app.runUntil("logged-in user tracked", () -> "true".equals(firebase.getUserPropertiesForTesting().get("logged_in")));
		assertTrue(firebaseEvents("screen_view").containsAll(List.of("screen_view /app_start", "screen_view /map", "screen_view /marketing_message")));
		assertEquals("6099", firebase.getUserPropertiesForTesting().get("city"));

		app.post(new UserDoLogoutEvent());
		app.runUntil("logged out", () -> "false".equals(firebase.getUserPropertiesForTesting().get("logged_in")));
		assertNull(app.backend.authToken());

		app.post(new ShowPrivacyPolicySectionEvent()); // the main menu's privacy item
		app.runUntil("privacy", () -> app.fragment(DynamicContentFragment.class) != null && app.activity.findViewById(R.id.list_item_switch) != null);
		assertTrue(firebaseEvents("screen_view").contains("screen_view /privacy_policy"));
		app.tap(app.activity.findViewById(R.id.list_item_switch)); // analytics off
		app.run(1000);
		assertFalse(DnApplication.getDevicePreferences().getAnalyticsEnabled());
		int tracked = firebase.getLoggedEventsForTesting().size();
		app.post(new UserDoLoginEvent(JobApp.EMAIL, JobApp.PASSWORD));
		app.runUntil("logged in again", () -> app.backend.authToken() != null);
		app.run(2000);
		assertEquals(tracked, firebase.getLoggedEventsForTesting().size());
		assertEquals("false", firebase.getUserPropertiesForTesting().get("logged_in"));
	}

	@Test
	public void adjustGetsTheLoginReservationAndCancelEvents() {
		app = CarRadarJobsTest.startInBerlin();
		GMapsFragment map = app.fragment(GMapsFragment.class);
		map.googleMap.performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5163, 13.3777), 15));
		MapJobSteps.tapMarker(app, RentalJobsTest.BRUNO);
		Car bruno = SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class).getCarList().stream().filter(c -> "Bruno".equals(c.getName())).findFirst().get();
		app.post(new ReservationRequestDoRunEvent(bruno)); // the car flyout's reserve button
		app.runUntil("reserved", () -> "reserved".equals(app.backend.reservationStatus()) && app.shows("Bruno is reserved for you"));
		app.run(1000);
		app.post(new ReservationDoCancelReservationEvent()); // the cancel dialog's confirm button
		app.runUntil("canceled", () -> app.backend.reservation() == null);
		app.runUntil("cancel tracked", () -> adjustTokens().size() == 3);

		assertEquals(List.of(TrackAdjustEvent.LOGIN_EVENT_TOKEN, TrackAdjustEvent.RESERVATION_EVENT_TOKEN, TrackAdjustEvent.RESERVATION_CANCEL_EVENT_TOKEN), adjustTokens());
		assertEquals("canceled", app.backend.lastEndedReservation().get("status").getAsString());
	}

	@Test
	public void aWrongPasswordSendsNoAdjustLoginEvent() {
		app = JobApp.start();
		int toasts = ShadowToast.shownToastCount();
		app.post(new UserDoLoginEvent(JobApp.EMAIL, "Wrong123"));
		app.runUntil("refusal shown", () -> ShadowToast.shownToastCount() > toasts);
		assertTrue(app.backend.requestLog().stream().filter(l -> l.startsWith("POST /login")).allMatch(l -> l.endsWith("-> 401")));
		assertNull(app.backend.authToken());
		assertTrue(adjustTokens().isEmpty());
	}

	@Test
	public void crashlyticsLogsFailedRequestsAndTheRootedDeviceIsFlagged() {
		CommonUtils.setRootedForTesting(true);
		app = JobApp.start();
		MapJobSteps.waitForCityImages(app); // the start's requests are answered: the failure goes to the installation's update
		app.runUntil("rooted flag", () -> "true".equals(firebase.getUserPropertiesForTesting().get("rooted")));
		assertTrue(Crashlytics.getLoggedExceptionsForTesting().stream().anyMatch(e -> "Rooted device detected".equals(e.getMessage())));

		app.backend.failNextRequestWith(500);
		app.post(new LanguageChangedEvent()); // the installation is updated in the new language, the server fails once
		app.runUntil("logged to crashlytics", () -> Crashlytics.getLoggedExceptionsForTesting().stream().anyMatch(e -> String.valueOf(e.getMessage()).startsWith("PUT /installations: ")));
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("PUT /installations/") && l.endsWith("-> 500")));
	}

	@Test
	public void carsLoadingTimeAndNotificationPermissionAreMeasured() {
		Application context = RuntimeEnvironment.getApplication();
		SxDnCity berlin = new SxDnCity(); // a returning user: the last city was Berlin
		berlin.setIdentifier(6099);
		berlin.setLocation(new SxDnLocation(52.52f, 13.405f));
		DnCustomerPreferences.getInstance(context).setDefaultCity(berlin);
		app = JobApp.start();
		app.runUntil("cars loaded", () -> !firebaseEvents("TimeProfiling").isEmpty());
		assertTrue(firebaseEvents("TimeProfiling").get(0), firebaseEvents("TimeProfiling").get(0).startsWith("TimeProfiling FirstCarsLoaded "));
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /cities/6099/cars")));
		List<String> permissions = firebaseEvents("PermissionNotifications");
		assertEquals(1, permissions.size());
		assertTrue(permissions.get(0), permissions.get(0).startsWith("PermissionNotifications Activated ") && permissions.get(0).contains("car_radar"));
	}

	@Test
	public void deviceDataClientIsSetUpForTheEnvironment() {
		DeviceDataClient.snippetId = null;
		app = JobApp.start();
		app.login();
		assertNull(DeviceDataClient.snippetId); // MOCK: no device data

		app.post(new AppEnvironmentDoUpdateEvent(AppEnvironment.STAGE)); // the environment switch (it recreates the activity a second later)
		assertEquals("YOUR_ZALVIMEX_STAGE_SNIPPET_ID", DeviceDataClient.snippetId);
		assertEquals("https://www.api-host.example/", DeviceDataClient.baseUrl);
	}
}
