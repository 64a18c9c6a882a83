package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.map;
import static com.dn.drivenow.jobs.ReservationJobsTest.ANNA;
import static com.dn.drivenow.jobs.ReservationJobsTest.dialog;
import static com.dn.drivenow.jobs.ReservationJobsTest.lastRequest;
import static com.dn.drivenow.jobs.ReservationJobsTest.press;
import static com.dn.drivenow.jobs.ReservationJobsTest.reserve;
import static com.dn.drivenow.jobs.ReservationJobsTest.startAt;
import static com.dn.drivenow.jobs.ReservationJobsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.plugin.flyout.reservation.ReservationFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** My location: the own-location button centres the map on the user; the permission, location-off, GPS-off and mock-location dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLocationJobsTest {
	private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private JobApp app;

	@Before
	public void setUp() {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	private void tapOwnLocationButton() {
		app.tap(app.fragment(GMapsFragment.class).ownLocationButton);
	}

	/** The own-location marker: the untagged marker at the place. */
	private Marker ownMarkerAt(double latitude, double longitude) {
		for (Marker marker : map(app).getMarkers()) {
			LatLng position = marker.getPosition();
			if (marker.getTag() == null && marker.isVisible() && Math.abs(position.latitude - latitude) < 1e-5 && Math.abs(position.longitude - longitude) < 1e-5) {
				return marker;
			}
		}
		return null;
	}

	/** The text dialog with the presenter, once it shows the text. */
	private TextDialogFragment dialogShowing(String presenter, int text) {
		TextDialogFragment dialog = dialog(app, presenter);
		String shown = texts(dialog.getDialog().getWindow().getDecorView());
		assertTrue(shown, shown.contains(app.activity.getString(text)));
		return dialog;
	}

	/** The settings screen the app opened last (the dialogs start it from the application). */
	private static Intent startedActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theOwnLocationButtonCentresTheMapOnTheUser() {
		JobApp.placeUserAt(52.4800, 13.4500); // in Berlin, no car or parking space within 1 km
		app = JobApp.start();
		app.runUntil("own location shown", () -> ownMarkerAt(52.48, 13.45) != null);
		MapJobSteps.lookAt(app, 52.5094, 13.3762);
		assertEquals(52.5094, map(app).getCameraPosition().target.latitude, 1e-4);

		tapOwnLocationButton();
		app.runUntil("map centred on the user", () -> Math.abs(map(app).getCameraPosition().target.latitude - 52.48) < 1e-4
				&& Math.abs(map(app).getCameraPosition().target.longitude - 13.45) < 1e-4);
		assertEquals(16, map(app).getCameraPosition().zoom, 0.01);
	}

	/** The user answers Android's permission screen that the app opened: the result comes back as Android delivers it. */
	private void answerPermissionScreen(int result) {
		Intent screen = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, screen.getAction());
		assertArrayEquals(LOCATION, screen.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, LOCATION)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
		shadowOf(app.activity).receiveResult(screen, Activity.RESULT_OK, answer);
		app.run(500);
	}

	@Test
	public void withoutThePermissionTheAppAsksForItAndExplainsWhyBeforeAskingAgain() {
		app = JobApp.start();
		// the user denies; Android then lets the app explain before it asks again
		shadowOf(app.activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		answerPermissionScreen(PackageManager.PERMISSION_DENIED);
		tapOwnLocationButton();
		assertNull(shadowOf(app.activity).peekNextStartedActivityForResult());
		press(app, dialogShowing("PermissionRationalePresenter", R.string.permission_rationale_location_text), DialogInterface.BUTTON_POSITIVE);

		// the user grants it: the location updates start, the user's position is shown and the city there selected
		JobApp.placeUserAt(52.5200, 13.4100);
		answerPermissionScreen(PackageManager.PERMISSION_GRANTED);
		app.runUntil("own location shown", () -> ownMarkerAt(52.52, 13.41) != null);
		app.runUntil("Berlin selected", () -> SxEventBus.getSticky(CitySelectedEvent.class) != null
				&& SxEventBus.getSticky(CitySelectedEvent.class).getCity().getIdentifier() == 6099);
	}

	@Test
	public void withLocationOffTheOwnLocationButtonOffersTheLocationSettings() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		app = JobApp.start();
		assertNull(app.fragment(TextDialogFragment.class));

		tapOwnLocationButton();
		press(app, dialogShowing("LocationDisabledPresenter", R.string.dialog_no_location_maintext), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedActivity().getAction());
	}

	@Test
	public void unlockingOutOfReachWithGpsOffOffersTheGpsSettings() {
		app = startAt(52.5215, 13.4120);
		reserve(app, ANNA);
		// the phone has gone 1 km away, then its GPS is turned off (the network still locates it)
		JobApp.placeUserAt(52.5300, 13.4132);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		app.run(2000);

		ReservationFlyoutFragment flyout = app.fragment(ReservationFlyoutFragment.class);
		flyout.slidingButtonListener.onSlideToEnd(flyout.slidingButton);
		app.run(1000);
		press(app, dialogShowing("GpsDisabledPresenter", R.string.dialog_no_gps_maintext), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, startedActivity().getAction());
		assertNull(lastRequest(app, "/open"));
		assertEquals("reserved", app.backend.reservationStatus());
	}

	@Test
	public void aMockLocationIsNotShownButReportedAlsoOnTheOwnLocationButton() {
		JobApp.placeUserAt(52.5200, 13.4100);
		app = JobApp.start();
		app.runUntil("own location shown", () -> ownMarkerAt(52.52, 13.41) != null);

		Location mock = JobApp.gpsFix(52.5300, 13.4132);
		mock.setMock(true);
		shadowOf(locationManager()).simulateLocation(mock);
		press(app, dialogShowing("MockLocationEnabledPresenter", R.string.dialog_mock_location_description_text), DialogInterface.BUTTON_POSITIVE);
		assertNull(app.fragment(TextDialogFragment.class));
		assertNull(ownMarkerAt(52.52, 13.41));
		assertNull(ownMarkerAt(52.53, 13.4132));

		LatLng target = map(app).getCameraPosition().target;
		tapOwnLocationButton();
		dialogShowing("MockLocationEnabledPresenter", R.string.dialog_mock_location_description_text);
		assertEquals(target, map(app).getCameraPosition().target);
	}
}
