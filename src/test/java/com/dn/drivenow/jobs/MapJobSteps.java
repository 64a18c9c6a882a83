package com.dn.drivenow.jobs;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.custom.view.SelectableTileView;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


/** Steps the start-up, map and car job tests share: the user's position, the map's markers, tapping markers and texts. */
final class MapJobSteps {
	static final String BERLIN = "6099", MUENCHEN = "4604", WIEN = "40758";
	static final String ANNA = "WBY1Z21000V100001", CLARA = "WBA1S51000300003", EMIL = "WMW22222000500005", FRANZ = "WBY1Z21000V600006",
			IDA = "WME4533911K900009", POTSDAMER = "ps-berlin-potsdamer";

	private MapJobSteps() {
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

	/** Runs until the stand-in has answered the start's last requests, the three cities' images. */
	static void waitForCityImages(JobApp app) {
		app.runUntil("the cities' images", () -> requests(app, "GET /images/mdpi/city_") == 3);
	}

	static void tapMarker(JobApp app, String tag) {
		waitForMarker(app, tag);
		map(app).performMarkerClick(marker(app, tag));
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
