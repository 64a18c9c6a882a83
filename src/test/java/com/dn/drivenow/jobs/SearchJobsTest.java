package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.event.RouteUpdatedEvent;
import com.dn.drivenow.plugin.flyout.station.chargingstation.ChargingStationFlyoutFragment;
import com.dn.drivenow.plugin.flyout.station.fuelstation.FuelStationFlyoutFragment;
import com.dn.drivenow.plugin.flyout.station.publictransport.PublicTransportStationFlyoutFragment;
import com.dn.drivenow.plugin.map.GMapsFragment;
import com.dn.drivenow.plugin.search.SearchFragment;
import com.dn.drivenow.plugin.search.dashboard.SearchDashboardFragment;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The search dashboard and its station toggles, the address search, the walking route. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	private GoogleMap map() {
		return app.fragment(GMapsFragment.class).googleMap;
	}

	/** Taps the map marker at that position. */
	private void tapMarker(double lat, double lng) {
		Supplier<Optional<Marker>> marker = () -> map().getMarkers().stream()
				.filter(m -> Math.abs(m.getPosition().latitude - lat) < 1e-4 && Math.abs(m.getPosition().longitude - lng) < 1e-4).findFirst();
		app.runUntil("marker at " + lat + "," + lng, () -> marker.get().isPresent());
		map().performMarkerClick(marker.get().get());
		app.run(2000);
	}

	private SearchDashboardFragment openDashboard() {
		app.tap(app.fragment(GMapsFragment.class).searchButton);
		app.runUntil("search dashboard", () -> app.fragment(SearchDashboardFragment.class) != null);
		app.run(1000);
		return app.fragment(SearchDashboardFragment.class);
	}

	private void toggle(Function<SearchDashboardFragment, View> button) {
		app.tap(button.apply(openDashboard()));
		app.run(1500);
		assertNull(app.fragment(SearchDashboardFragment.class));
	}

	private SearchFragment typeInSearch(String text) {
		app.tap(openDashboard().searchTextView);
		SearchFragment search = app.fragment(SearchFragment.class);
		assertNotNull(app.screen(), search);
		search.searchInput.setText(text);
		app.run(2000);
		return search;
	}

	@Test
	public void searchDashboardStationTogglesShowTheStationsAndTheirFlyouts() {
		app = CarRadarJobsTest.startInBerlin();
		openDashboard();
		app.runUntil("the customer's favorites", () -> app.shows("Home") && app.shows("Office"));
		app.runUntil("stations loaded", () -> app.backend.requestLog().contains("GET /cities/6099/stations -> 200"));

		toggle(d -> d.chargingStationsToggleButton);
		tapMarker(52.5225, 13.4140);
		assertNotNull(app.fragment(ChargingStationFlyoutFragment.class));
		assertTrue(app.shows("Stromnetz Berlin") && app.shows("Alexanderstraße 7,10178 Berlin"));

		toggle(d -> d.fuelStationsToggleButton);
		tapMarker(52.5289, 13.3790);
		assertNotNull(app.fragment(FuelStationFlyoutFragment.class));
		assertTrue(app.shows("Aral") && app.shows("Invalidenstraße 90,10115 Berlin"));

		toggle(d -> d.publicTransportStationsToggleButton);
		map().performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5215, 13.4110), 16)); // stations show from zoom 15
		app.run(2000);
		tapMarker(52.5215, 13.4110);
		assertNotNull(app.screen(), app.fragment(PublicTransportStationFlyoutFragment.class));
		assertTrue(app.screen(), app.shows("S+U Alexanderplatz"));
	}

	@Test
	public void searchAnAddressShowsPredictionsAndPutsTheChosenPlaceOnTheMap() {
		app = CarRadarJobsTest.startInBerlin();
		SearchFragment search = typeInSearch("Potsdamer");
		app.runUntil("predictions", () -> app.shows("Potsdamer Platz 1, 10785 Berlin, Germany"));
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /maps/api/place/autocomplete/json?input=potsdamer")));

		app.tap(search.searchResultsRecyclerView.getChildAt(0));
		app.runUntil("searched address", () -> EventUtils.getSearchedAddress() != null);
		app.run(2000);
		assertNull(app.fragment(SearchFragment.class));
		assertTrue(EventUtils.getSearchedAddress(), EventUtils.getSearchedAddress().startsWith("Potsdamer Platz 1"));
		assertEquals(52.5096, map().getCameraPosition().target.latitude, 1e-3); // the map went to the place
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /maps/api/place/details/json?placeid=place-potsdamer-platz")));
	}

	@Test
	public void searchWithAnUnknownAddressFindsNothing() {
		app = CarRadarJobsTest.startInBerlin();
		SearchFragment search = typeInSearch("Xyzzystrasse");
		app.runUntil("predictions asked for", () -> app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /maps/api/place/autocomplete/json?input=xyzzystrasse")));
		assertEquals(0, search.searchResultsRecyclerView.getChildCount());
		assertNotNull(app.fragment(SearchFragment.class));
		assertNull(EventUtils.getSearchedAddress());
	}

	private boolean requested(String... parts) {
		return app.backend.requestLog().stream().anyMatch(l -> java.util.Arrays.stream(parts).allMatch(l::contains) && l.endsWith("-> 200"));
	}

	@Test
	public void walkingRouteToTheSelectedCarFromHereAndFromASearchedAddress() {
		app = CarRadarJobsTest.startInBerlin();
		map().performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(52.5219, 13.4132), 14));
		app.run(2000);
		tapMarker(52.5301, 13.4012); // Emil at Invalidenstraße, 1 km from here
		app.runUntil("route from here", () -> SxEventBus.getSticky(RouteUpdatedEvent.class) != null);
		assertTrue(requested("directions/json?origin=52.5219", "destination=52.5301", "mode=walking"));
		assertEquals(1, map().getPolylines().size());

		SearchFragment search = typeInSearch("Potsdamer");
		app.runUntil("predictions", () -> app.shows("Potsdamer Platz 1, 10785 Berlin, Germany"));
		app.tap(search.searchResultsRecyclerView.getChildAt(0)); // the searched address becomes the origin
		app.runUntil("searched address", () -> EventUtils.getSearchedAddress() != null);
		app.run(2000);
		map().performCameraGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(52.513, 13.377), 14));
		app.run(2000);
		tapMarker(52.5163, 13.3777); // Bruno at Pariser Platz
		app.runUntil("route from the address", () -> SxEventBus.getSticky(RouteUpdatedEvent.class) != null && SxEventBus.getSticky(RouteUpdatedEvent.class).getDestination().latitude < 52.52);
		assertTrue(requested("directions/json?origin=52.5096", "destination=52.5163", "mode=walking"));
		assertEquals(1, map().getPolylines().size());
		assertEquals(52.5096, SxEventBus.getSticky(RouteUpdatedEvent.class).getOrigin().latitude, 1e-3);
	}
}
