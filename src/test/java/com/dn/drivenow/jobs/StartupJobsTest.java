package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.BERLIN;
import static com.dn.drivenow.jobs.MapJobSteps.MUENCHEN;
import static com.dn.drivenow.jobs.MapJobSteps.POTSDAMER;
import static com.dn.drivenow.jobs.MapJobSteps.map;
import static com.dn.drivenow.jobs.MapJobSteps.marker;
import static com.dn.drivenow.jobs.MapJobSteps.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.event.CityCarsRequestReturnedEvent;
import com.dn.drivenow.event.CityParkingSpacesRequestReturnedEvent;
import com.dn.drivenow.event.LocationUpdatesDoStartEvent;
import com.dn.drivenow.event.ParkingSpaceCarsRequestReturnedEvent;
import com.dn.drivenow.event.ReservationDoUpdateEvent;
import com.dn.drivenow.event.action.ShowSnackbarEvent;
import com.dn.drivenow.event.sticky.ActionBarLoadingIndicatorUpdatedEvent;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.notification.TopNotificationFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Start-up in normal mode (behind the goodbye check): environment, city list, reservation, location updates; banners, indicators, polling. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupJobsTest {
	private JobApp app;

	@Before
	public void setUp() {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
	}

	@Test
	public void coldStartLoadsTheCitiesAndTheReservationAndStartsLocationUpdates() {
		app = JobApp.start();
		app.runUntil("city list updated", () -> app.event(CityListUpdatedEvent.class) != null);

		assertEquals(AppEnvironment.MOCK, SxDnConstants.getCurrentAppEnvironment());
		assertTrue(app.backend.requestLog().contains("GET /cities -> 200"));
		assertNotNull(app.event(ReservationDoUpdateEvent.class));
		assertNotNull(app.event(LocationUpdatesDoStartEvent.class));
		assertNotNull(app.fragment(GMapsFragment.class));
	}

	@Test
	public void topBannerShowsTheCitysEmergencyThenNoConnectivityThenTheForcedUpdate() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, MUENCHEN);
		app.runUntil("emergency banner", () -> app.shows("Heavy snowfall: please drive carefully"));
		assertNotNull(app.fragment(TopNotificationFragment.class));
		assertTrue(app.backend.requestLog().contains("GET /cities/4604/emergencystatus -> 200"));

		setConnected(false);
		app.runUntil("offline banner", () -> app.shows(app.activity.getString(R.string.no_internet_message)));
		assertFalse(app.shows("Heavy snowfall"));

		FirebaseRemoteConfig.setServerValueForTesting("force_update", "true"); // the next remote config fetch (on reconnection) asks for an update
		setConnected(true);
		app.runUntil("forced update banner", () -> app.shows(app.activity.getString(R.string.force_app_update_text)));
	}

	@Test
	public void loadingIndicatorToastAndSnackbarShowAndHide() {
		app = JobApp.start();
		// the MOCK environment's start-up login ("dummy") is refused by the stand-in: its message comes as a toast
		app.runUntil("the refusal's toast", () -> "The e-mail address or the password is wrong.".equals(ShadowToast.getTextOfLatestToast()));

		LoadingIndicatorRecorder recorder = new LoadingIndicatorRecorder();
		recorder.progressBar = app.activity.mainProgressBar;
		SxEventBus.getInstance().register(recorder);
		MapJobSteps.tapMarker(app, BERLIN);
		app.runUntil("cars loaded", () -> requests(app, "GET /cities/6099/cars") >= 1 && !recorder.shown.isEmpty()
				&& recorder.shown.get(recorder.shown.size() - 1) == View.INVISIBLE);
		SxEventBus.getInstance().unregister(recorder);
		assertTrue("progress bar never shown: " + recorder.shown, recorder.shown.contains(View.VISIBLE));

		app.post(new ShowSnackbarEvent("Berlin is ready", Snackbar.LENGTH_SHORT, null, null, 0, 0, 0, 0, Gravity.LEFT, 2));
		assertTrue(app.shows("Berlin is ready"));
		app.run(5000);
		assertFalse(app.shows("Berlin is ready"));
	}

	/** Notes the progress bar's visibility right after MainActivity handled each loading indicator update (it registered first). */
	public static class LoadingIndicatorRecorder {
		public final List<Integer> shown = new ArrayList<>();
		public View progressBar;

		@Subscribe(threadMode = ThreadMode.MAIN)
		public void onEvent(ActionBarLoadingIndicatorUpdatedEvent event) {
			shown.add(progressBar.getVisibility());
		}
	}

	@Test
	public void carsCityAndParkingSpaceCarsRefreshOnTheirTimers() {
		app = JobApp.start();
		MapJobSteps.speedUpBusTimers(20);
		MapJobSteps.tapMarker(app, BERLIN);
		MapJobSteps.lookAt(app, 52.5094, 13.3762);
		MapJobSteps.waitForMarker(app, POTSDAMER);
		// the sped-up city refresh redraws the markers every few seconds: a tap on a marker just replaced is tapped again, as a user would
		app.runUntil("parking space loaded", () -> {
			if (app.fragment(ParkingSpaceFlyoutFragment.class) == null && marker(app, POTSDAMER) != null) {
				map(app).performMarkerClick(marker(app, POTSDAMER));
			}
			return app.shows("Clara");
		});

		ReturnCounter returned = new ReturnCounter();
		SxEventBus.getInstance().register(returned);
		app.backend.clearRequestLog();
		// between the stand-in's answers the http cache (max-age 60 s, real time) answers the cars, parking spaces and filter polls
		app.runUntil("every timer ran twice", () -> returned.count(CityCarsRequestReturnedEvent.class) >= 2 && returned.count(CityParkingSpacesRequestReturnedEvent.class) >= 2
				&& returned.count(ParkingSpaceCarsRequestReturnedEvent.class) >= 2, 30000);
		SxEventBus.getInstance().unregister(returned);
		assertTrue(requests(app, "GET /parkingspaces/ps-berlin-potsdamer/cars -> 200") >= 2);
		assertTrue(app.shows("Clara"));
	}

	/** Counts the events posted, by type (from whatever thread posts them). */
	public static class ReturnCounter {
		private final Map<Class<?>, Integer> counts = new ConcurrentHashMap<>();

		@Subscribe
		public void onEvent(Object event) {
			counts.merge(event.getClass(), 1, Integer::sum);
		}

		int count(Class<?> type) {
			return counts.getOrDefault(type, 0);
		}
	}

	@Test
	public void aFailedReservationRefreshIsRetried() {
		app = JobApp.start();
		MapJobSteps.speedUpBusTimers(20);
		app.login();
		app.backend.clearRequestLog();
		app.backend.failNextRequestWith(500);
		app.runUntil("reservation answered after a failure", () -> {
			List<String> log = app.backend.requestLog();
			return !log.isEmpty() && log.get(0).matches("GET /v9/reservation\\?.* -> 500")
					&& log.stream().anyMatch(line -> line.matches("GET /v9/reservation\\?.* -> 200"));
		}, 30000);
		assertEquals("no_reservation_active", app.backend.reservationStatus());
	}

	/** What Android does when the network comes and goes: the network infos change and CONNECTIVITY_ACTION is broadcast. */
	private void setConnected(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			shadowOf(manager).setNetworkInfo(type, ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
		app.activity.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		app.run(1000);
	}
}
