package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.ANNA;
import static com.dn.drivenow.jobs.MapJobSteps.BERLIN;
import static com.dn.drivenow.jobs.MapJobSteps.CLARA;
import static com.dn.drivenow.jobs.MapJobSteps.EMIL;
import static com.dn.drivenow.jobs.MapJobSteps.IDA;
import static com.dn.drivenow.jobs.MapJobSteps.POTSDAMER;
import static com.dn.drivenow.jobs.MapJobSteps.WIEN;
import static com.dn.drivenow.jobs.MapJobSteps.map;
import static com.dn.drivenow.jobs.MapJobSteps.marker;
import static com.dn.drivenow.jobs.MapJobSteps.requests;
import static com.dn.drivenow.jobs.MapJobSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.appcompat.widget.SearchView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.cardetails.CarDetailsFragment;
import com.dn.drivenow.plugin.carfilter.CarFilterFragment;
import com.dn.drivenow.plugin.flyout.car.Car2GoFlyoutFragment;
import com.dn.drivenow.plugin.flyout.car.DriveNowCarFlyoutFragment;
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.suggestedaction.carfilter.nomatches.CarFilterSuggestedActionFlyoutFragment;
import com.dn.drivenow.plugin.suggestedaction.carfilter.reset.ResetFilterSuggestedActionFlyoutFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Cars on the map behind the goodbye check: SHARE NOW cars, the car and parking space flyouts, the car filter. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarFlyoutJobsTest {
	private JobApp app;

	@Before
	public void setUp() {
		JobApp.forgetEarlierRuns();
		// seen before: Berlin's marketing message, shown once, would otherwise come up whenever its request returns (late on a busy machine, over the flyouts)
		DnCustomerPreferences.getInstance(RuntimeEnvironment.getApplication()).addMarketingMessage("mm-berlin-1");
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void aShareNowCarsFlyoutLeadsToTheShareNowAppDownloadAndOnceInstalledOpensIt() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, WIEN);
		MapJobSteps.waitForMarker(app, IDA);
		assertEquals(1, requests(app, "GET /cities/40758/cars?provider=c2g -> 200"));

		MapJobSteps.tapMarker(app, IDA);
		Car2GoFlyoutFragment flyout = app.fragment(Car2GoFlyoutFragment.class);
		assertNotNull(app.screen(), flyout);
		assertEquals(app.activity.getString(R.string.download_sharenow_text), flyout.reserveShareNowCarButton.getText().toString());
		app.tap(flyout.reserveShareNowCarButton);
		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.car2go", store.getDataString());

		installShareNow();
		app.tap(flyout.reserveShareNowCarButton); // now opens SHARE NOW on this car
		dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent shareNow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.car2go", shareNow.getComponent().getPackageName());
		assertTrue(shareNow.getDataString(), shareNow.getDataString().startsWith("https://car2go.com/vehicle/" + IDA + "?latlng=48.209"));
	}

	/** What installing the SHARE NOW app does to the package manager: the package and its launcher activity. */
	private void installShareNow() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.car2go";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = info.packageName;
		launcher.activityInfo.name = "com.car2go.MainActivity";
		launcher.activityInfo.applicationInfo = info.applicationInfo;
		shadowOf(app.activity.getPackageManager()).installPackage(info);
		shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(info.packageName), launcher);
	}

	@Test
	public void tappingACarShowsItsFlyoutTheWalkingRouteAndTheHandshakeArrival() {
		JobApp.placeUserAt(52.5295, 13.4030);
		app = JobApp.start();
		app.login();
		MapJobSteps.tapMarker(app, EMIL);
		app.runUntil("walking route drawn", () -> map(app).getPolylines().size() == 1);

		assertNotNull(app.fragment(DriveNowCarFlyoutFragment.class));
		assertTrue(app.screen(), app.shows("Hello, I am Emil") && app.shows("B-DN 1005") && app.shows("Invalidenstraße 50"));
		assertTrue(app.screen(), app.shows("Arrives at ")); // the handshake car's arrival, from the stand-in's handshake info
		assertTrue(requests(app, "GET /maps/api/directions/json?origin=52.529499%2C13.403000&destination=52.530102%2C13.401200&units=metric&mode=walking") >= 1);
	}

	@Test
	public void tappingAParkingSpaceListsItsCarsAndACarOpensItsDetails() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, BERLIN);
		MapJobSteps.lookAt(app, 52.5094, 13.3762);
		MapJobSteps.tapMarker(app, POTSDAMER);
		app.runUntil("Clara listed", () -> app.shows("Clara"));

		assertTrue(requests(app, "GET /cities/6099/cars") > 0);
		assertNull("Clara stands in the parking space: no marker of her own", marker(app, CLARA));
		assertNotNull(app.fragment(ParkingSpaceFlyoutFragment.class));
		assertTrue(app.shows("Parkhaus Potsdamer Platz") && app.shows("B-DN 1003"));
		assertEquals(1, requests(app, "GET /parkingspaces/ps-berlin-potsdamer/cars -> 200"));
		SearchView search = app.fragment(ParkingSpaceFlyoutFragment.class).searchView;
		search.setQuery("[", false); // a bracket typed in the search is searched for as it stands
		app.runUntil("no car matches", () -> !app.shows("Clara"));
		search.setQuery("", false);
		app.runUntil("Clara listed again", () -> app.shows("Clara"));
		tapText(app, "Clara");
		assertNotNull(app.screen(), app.fragment(CarDetailsFragment.class));
	}

	@Test
	public void theFilterLeavesTheMatchingCarsAndAHiddenSharedCarOffersAReset() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, BERLIN);
		app.runUntil("Anna and Emil on the map", () -> marker(app, ANNA) != null && marker(app, EMIL) != null);
		app.tap(app.fragment(GMapsFragment.class).carFilterButton);
		MapJobSteps.touchTile(app, "MINI\nClubman");
		app.tap(app.fragment(CarFilterFragment.class).applyFilterButton);
		app.runUntil("only Emil left", () -> marker(app, ANNA) == null && marker(app, EMIL) != null);
		assertNull(app.fragment(CarFilterSuggestedActionFlyoutFragment.class));

		// a shared link to Anna, whom the filter hides
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.drive-now.com/cars/" + ANNA)));
		app.runUntil("reset suggested", () -> app.fragment(ResetFilterSuggestedActionFlyoutFragment.class) != null);
		tapText(app, app.activity.getString(R.string.car_filter_reset_action));
		MapJobSteps.waitForMarker(app, ANNA);
	}

	@Test
	public void aFilterNoCarMatchesSuggestsResettingIt() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, BERLIN);
		MapJobSteps.waitForMarker(app, ANNA);
		app.tap(app.fragment(GMapsFragment.class).carFilterButton);
		tapText(app, "Car filter section fuel type electric");
		tapText(app, "Car filter section transmission manual"); // the electric cars are all automatic
		app.tap(app.fragment(CarFilterFragment.class).applyFilterButton);

		app.runUntil("no-match suggested", () -> app.fragment(CarFilterSuggestedActionFlyoutFragment.class) != null);
		assertNull(marker(app, ANNA));
		assertTrue(app.backend.isCarAvailable(ANNA));
	}
}
