package com.dn.drivenow;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.event.DriveNowCarListUpdatedEvent;
import com.dn.drivenow.event.MockServerDoStartEvent;
import com.dn.drivenow.event.UserDoLoginEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.MockServerStartedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;

import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.android.AndroidKeyStoreStandIn;
import standin.backend.BackendStandIn;

/**
 * A job test's start behind the goodbye check: the test sets the session's flag itself and rebuilds the registry (GUIDE.md), the
 * app runs in its MOCK environment (saved in the device preferences as the debug build's environment switch saves it) against the backend stand-in (this class answers MockServerDoStartEvent with
 * MockServerStartedEvent(url), as a debug build's mock-server controller would), Google's web APIs point at the same stand-in
 * (property google.api.base.url), and MainActivity starts from the launcher intent.
 * Call {@link #stop()} in the test's @After.
 */
public final class JobApp {
	public static final String EMAIL = "max.mustermann@example.com", PASSWORD = "Secret123", PIN = "1234";

	public final BackendStandIn backend;
	public final EventCollector events;
	public MainActivity activity;
	private ActivityController<MainActivity> controller;

	private JobApp(BackendStandIn backend) {
		this.backend = backend;
		System.setProperty("google.api.base.url", backend.googleApiUrl());
		SxDnApiClient.httpClient = null;
		AndroidKeyStoreStandIn.install();
		ShadowPausedAsyncTask.overrideExecutor(Executors.newSingleThreadExecutor()); // as a new process: no earlier test's task ahead
		SxDnSession.setIsStartGoodbye(false);
		DnApplication.getDevicePreferences().setAppEnvironment(AppEnvironment.MOCK.ordinal()); // as the debug environment switch saves it
		DnApplication.getInstance().startEventProcessing();
		SxEventBus.getInstance().register(this);
		events = EventCollector.register();
	}

	/** Starts the app behind the goodbye check against a fresh backend stand-in and lets it run for the given (virtual) seconds. */
	public static JobApp start(long seconds) {
		JobApp app = new JobApp(BackendStandIn.start());
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.dn.drivenow", MainActivity.class.getName());
		// on a phone the city list comes before the map shows the user's city, and that city's cars while the splash plays,
		// before the location updates start at its end: the looper's clock waits for them
		app.controller = Robolectric.buildActivity(MainActivity.class, launcher).create();
		app.activity = app.controller.get();
		app.runUntil("the city list", () -> app.event(CityListUpdatedEvent.class) != null, 15000, 0);
		app.controller.start().postCreate(null).resume().visible().topActivityResumed(true); // the rest of setup()
		app.run(1000);
		app.runUntil("the selected city's cars", () -> EventUtils.getSelectedCity() == null
				|| SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class) != null && SxEventBus.getSticky(DriveNowCarListUpdatedEvent.class).fullCarList != null, 15000, 0);
		app.run(seconds * 1000 - 1000);
		return app;
	}

	public static JobApp start() {
		return start(10);
	}

	/** What a debug build's mock-server controller does: the server runs, here is its url. */
	@Subscribe
	public void onEvent(MockServerDoStartEvent event) {
		SxEventBus.postEvent(new MockServerStartedEvent(backend.url()));
	}

	/** Runs the main looper for the given virtual time, giving the stand-in's and the managers' threads real time too. */
	public void run(long millis) {
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			sleep(5);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the looper until the condition holds (at most timeoutMillis of real time) and fails with the screen if it never does. */
	public void runUntil(String what, BooleanSupplier condition, long timeoutMillis) {
		runUntil(what, condition, timeoutMillis, 100);
	}

	/** The same, the looper's clock moving on by stepMillis a check (0: it stands still while the backend answers, the app's timers wait). */
	private void runUntil(String what, BooleanSupplier condition, long timeoutMillis, long stepMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("never: " + what + "\n" + screen());
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
			sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void runUntil(String what, BooleanSupplier condition) {
		runUntil(what, condition, 15000);
	}

	/** Posts an event as the view that posts it would, and lets the looper run a little. */
	public void post(Object event) {
		SxEventBus.postEvent(event);
		run(500);
	}

	/** Taps a view and lets the looper run a little. */
	public void tap(View view) {
		assertTrue("not shown: " + view, view.isShown());
		view.performClick();
		run(500);
	}

	/** Logs the seeded customer in as the login screen does (UserDoLoginEvent) and waits until the session holds the token and the profile is loaded. */
	public void login() {
		SxEventBus.postEvent(new UserDoLoginEvent(EMAIL, PASSWORD));
		runUntil("logged in", () -> SxDnSession.getAuthToken() != null && SxDnSession.getAuthToken().equals(backend.authToken()));
		runUntil("profile loaded", () -> SxEventBus.getSticky(UserChangedEvent.class) != null);
		run(2000);
	}

	/** The session token and the preference singletons outlive a test in the sandbox: each test starts as a fresh install (call it in @Before). */
	public static void forgetEarlierRuns() {
		SxDnSession.setAuthToken(null);
		ReflectionHelpers.setStaticField(DnDevicePreferences.class, "instance", null);
		ReflectionHelpers.setStaticField(DnCustomerPreferences.class, "instance", null);
	}

	/** The phone's GPS fix at this place, the location permission granted (before the start, or to move the phone while the app runs). */
	public static void placeUserAt(double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(gpsFix(latitude, longitude));
	}

	/** A fresh GPS fix at this place, accurate to 10 m. */
	public static Location gpsFix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	/** The shown TextView with exactly the text in the view's tree, the topmost (last drawn) first, or null. */
	public static View findText(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			View found = findText(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The attached fragment of the given type (searched through the child fragment managers), or null. */
	public <T> T fragment(Class<T> type) {
		return find(activity.getSupportFragmentManager(), type);
	}

	private static <T> T find(FragmentManager manager, Class<T> type) {
		for (Fragment fragment : manager.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
			T child = find(fragment.getChildFragmentManager(), type);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/** The attached fragments and visible texts (AppStart.describe). */
	public String screen() {
		return AppStart.describe(activity);
	}

	public boolean shows(String text) {
		return screen().contains(text);
	}

	/** The first event of the given type posted since the start, or null. */
	public <T> T event(Class<T> type) {
		return events.first(type);
	}

	public void stop() {
		events.unregister();
		SxEventBus.getInstance().unregister(this);
		if (controller != null) {
			controller.pause().stop().destroy();
		}
		backend.stop();
		SxDnApiClient.httpClient = null;
		System.clearProperty("google.api.base.url");
		AppStart.reset();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
