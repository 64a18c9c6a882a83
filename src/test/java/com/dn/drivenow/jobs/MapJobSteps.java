package com.dn.drivenow.jobs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.custom.view.SelectableTileView;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** Steps the start-up, map and car job tests share: the user's position, the map's markers, tapping markers and texts. */
final class MapJobSteps {
	static final String BERLIN = "6099", MUENCHEN = "4604", WIEN = "40758";
	static final String ANNA = "WBY1Z21000V100001", CLARA = "WBA1S51000300003", EMIL = "WMW22222000500005", FRANZ = "WBY1Z21000V600006",
			IDA = "WME4533911K900009", POTSDAMER = "ps-berlin-potsdamer";

	private MapJobSteps() {
	}

	/** The app's preference singletons outlive a test (Robolectric keeps statics): each job starts from a fresh install's choices. */
	static void forgetEarlierRuns() {
		Context context = RuntimeEnvironment.getApplication();
		DnCustomerPreferences.getInstance(context).clearDefaultCity();
		DnCustomerPreferences.getInstance(context).clearUser();
		DnDevicePreferences.getInstance(context).clearCarFilter();
		DnDevicePreferences.getInstance(context).clearCarRadar();
	}

	/** Stops the app and its bus's timers, whose delayed posts would otherwise reach the next test's app. */
	static void stop(JobApp app) {
		ScheduledExecutorService timers = SxEventBus.getInstance().mExecutorService;
		app.stop();
		timers.shutdownNow();
	}

	/** Grants the location permission and puts the device's GPS fix at the place (call before JobApp.start). */
	static void placeUserAt(double latitude, double longitude) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(10);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(location);
	}

	static GoogleMap map(JobApp app) {
		return app.fragment(GMapsFragment.class).googleMap;
	}

	/** The visible marker with the tag (a city id, car id or parking space id), or null. */
	static Marker marker(JobApp app, String tag) {
		for (Marker marker : map(app).getMarkers()) {
			if (tag.equals(marker.getTag()) && marker.isVisible()) {
				return marker;
			}
		}
		return null;
	}

	/** Pans and zooms the map to the place (zoom 16) as a user's gesture does. */
	static void lookAt(JobApp app, double latitude, double longitude) {
		map(app).performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
		app.run(1000);
	}

	/** Runs until the marker is on the map; fails with the map's markers and camera. */
	static void waitForMarker(JobApp app, String tag) {
		try {
			app.runUntil("marker " + tag, () -> marker(app, tag) != null);
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + map(app).getCameraPosition() + "\n" + map(app).getMarkers(), e);
		}
	}

	static void tapMarker(JobApp app, String tag) {
		Marker marker = marker(app, tag);
		assertNotNull("no marker " + tag + "\n" + map(app).getMarkers(), marker);
		map(app).performMarkerClick(marker);
		app.run(1500);
	}

	/** Taps the shown text (its nearest clickable view). */
	static void tapText(JobApp app, String text) {
		View view = JobApp.findText(app.activity.getWindow().getDecorView(), text);
		assertNotNull("not shown: " + text + "\n" + app.screen(), view);
		while (!view.isClickable()) {
			view = (View) view.getParent();
		}
		app.tap(view);
	}

	/** Touches the tile showing the text (the car filter's model tiles react to touches, not to clicks). */
	static void touchTile(JobApp app, String text) {
		View view = JobApp.findText(app.activity.getWindow().getDecorView(), text);
		assertNotNull("not shown: " + text + "\n" + app.screen(), view);
		while (!(view instanceof SelectableTileView)) {
			view = (View) view.getParent();
		}
		long now = SystemClock.uptimeMillis();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		app.run(1000);
	}


	static long requests(JobApp app, String start) {
		return app.backend.requestLog().stream().filter(line -> line.startsWith(start)).count();
	}

	/** Lets the bus's delayed posts (the refresh timers, which run in real time) come the factor sooner. */
	static void speedUpBusTimers(int factor) {
		SxEventBus.getInstance().mExecutorService = new ScheduledThreadPoolExecutor(1, task -> {
			Thread thread = new Thread(task, "bus-timers");
			thread.setDaemon(true);
			return thread;
		}) {
			@Override
			public <V> ScheduledFuture<V> schedule(Callable<V> task, long delay, TimeUnit unit) {
				return super.schedule(task, unit.toMillis(delay) / factor, TimeUnit.MILLISECONDS);
			}
		};
	}
}
