package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.ANNA;
import static com.dn.drivenow.jobs.MapJobSteps.BERLIN;
import static com.dn.drivenow.jobs.MapJobSteps.EMIL;
import static com.dn.drivenow.jobs.MapJobSteps.FRANZ;
import static com.dn.drivenow.jobs.MapJobSteps.MUENCHEN;
import static com.dn.drivenow.jobs.MapJobSteps.map;
import static com.dn.drivenow.jobs.MapJobSteps.marker;
import static com.dn.drivenow.jobs.MapJobSteps.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowLegalNoticeSectionEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentFragment;
import com.dn.drivenow.plugin.textdialog.TextDialogFragment;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The map behind the goodbye check: picking a city (or the nearest one), its cars as markers in the viewport, its business area. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapJobsTest {
	private JobApp app;

	@Before
	public void setUp() {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private long selectedCityId() {
		CitySelectedEvent selected = SxEventBus.getSticky(CitySelectedEvent.class);
		return selected == null || selected.getCity() == null ? -1 : selected.getCity().getIdentifier();
	}

	@Test
	public void tappingACityMarkerSelectsTheCityAndShowsItsCars() {
		app = JobApp.start();
		assertEquals(-1, selectedCityId());
		MapJobSteps.tapMarker(app, MUENCHEN);
		MapJobSteps.waitForMarker(app, FRANZ);

		assertEquals(4604, selectedCityId());
		assertEquals(4604, DnCustomerPreferences.getInstance(app.activity).getDefaultCityIdentifier());
		assertTrue(map(app).getCameraPosition().zoom >= 13);
		assertEquals(48.137, map(app).getCameraPosition().target.latitude, 0.01);
		assertEquals(1, requests(app, "GET /cities/4604/cars?provider=dn -> 200"));
	}

	@Test
	public void theCityNearestToTheUserIsSelected() {
		JobApp.placeUserAt(52.5200, 13.4100);
		app = JobApp.start();
		app.runUntil("Berlin selected", () -> selectedCityId() == 6099);
		app.runUntil("map centred on the user", () -> Math.abs(map(app).getCameraPosition().target.latitude - 52.52) < 0.001
				&& Math.abs(map(app).getCameraPosition().target.longitude - 13.41) < 0.001);
		app.runUntil("cars near the user asked for", () -> requests(app, "GET /cities/6099/cars?provider=dn&latitude=52.520000&longitude=13.410000 -> 200") == 1);
	}

	@Test
	public void openingACityPageBeforeACityIsSelectedAsksToSelectOne() {
		app = JobApp.start();
		app.post(new ShowLegalNoticeSectionEvent()); // what the menu's legal notice item posts

		AlertDialog dialog = (AlertDialog) app.fragment(TextDialogFragment.class).getDialog();
		assertTrue(dialog.isShowing());
		assertEquals(app.activity.getString(R.string.dialog_select_city_message), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		assertNull(app.fragment(DynamicContentFragment.class));
		assertEquals(0, requests(app, "GET /screen/legal-notice"));

		app.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE)); // "show map"
		assertFalse(dialog.isShowing());
		MapJobSteps.tapMarker(app, BERLIN);
		app.post(new ShowLegalNoticeSectionEvent());
		app.runUntil("legal notice shown", () -> app.shows("Car Sharing Example GmbH"));
		assertEquals(1, requests(app, "GET /screen/legal-notice"));
	}

	@Test
	public void onlyTheCarsInTheViewportBecomeMarkers() {
		JobApp.placeUserAt(52.5200, 13.4100);
		app = JobApp.start();
		MapJobSteps.waitForMarker(app, ANNA);
		assertNull(marker(app, EMIL)); // 1 km north, outside the viewport
		assertTrue(app.backend.isCarAvailable(EMIL));

		MapJobSteps.lookAt(app, 52.5301, 13.4012);
		MapJobSteps.waitForMarker(app, EMIL);
		app.runUntil("Anna's marker gone", () -> marker(app, ANNA) == null);
	}

	@Test
	public void theSelectedCitysBusinessAreaIsDrawn() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, BERLIN);
		app.runUntil("business area drawn", () -> !map(app).getPolygons().isEmpty());

		assertEquals(1, requests(app, "GET /businessarea/6099.kml -> 200"));
		// the world is shaded except the city's area (the overlay's hole), whose border is drawn on top
		List<Polygon> polygons = map(app).getPolygons();
		assertEquals(2, polygons.size());
		assertEquals(1, polygons.get(0).getHoles().size());
		for (List<LatLng> area : Arrays.asList(polygons.get(0).getHoles().get(0), polygons.get(1).getPoints())) {
			assertEquals(5, area.size());
			assertEquals(52.45, area.get(0).latitude, 1e-5);
			assertEquals(13.25, area.get(0).longitude, 1e-5);
			assertEquals(52.58, area.get(2).latitude, 1e-5);
			assertEquals(13.55, area.get(2).longitude, 1e-5);
		}
	}
}
