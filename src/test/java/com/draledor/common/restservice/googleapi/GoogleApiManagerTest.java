package com.draledor.common.restservice.googleapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.draledor.common.restservice.SxBaseResponseReceivedListener;
import com.draledor.common.restservice.googleapi.geocode.model.AddressForLocationResponse;
import com.draledor.common.restservice.googleapi.geocode.model.PlaceResultType;
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompleteResponse;
import com.draledor.common.restservice.googleapi.places.model.PlaceDetailsResponse;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRouteList;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GoogleApiManager against a local server standing in for Google's web APIs. */
@RunWith(RobolectricTestRunner.class)
public class GoogleApiManagerTest {

	private static final String LATLNG = "{\"lat\":48.137154,\"lng\":11.576124}";
	private static final String PLACE = "{\"place_id\":\"p1\",\"name\":\"Marienplatz\",\"formatted_address\":\"Marienplatz 1, Munich\","
			+ "\"address_components\":[{\"long_name\":\"Munich\",\"short_name\":\"M\",\"types\":[\"locality\",\"political\"]}],"
			+ "\"geometry\":{\"location\":" + LATLNG + "}}";

	private MockWebServer server;
	private GoogleApiManager manager;

	@Before
	public void setUp() throws Exception {
		server = new MockWebServer();
		server.start();
		manager = new GoogleApiManager(new GoogleApiServiceConfig(RuntimeEnvironment.getApplication(), server.url("/maps/api/").toString()));
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private static <T> SxBaseResponseReceivedListener<T> into(CompletableFuture<Object> result) {
		return new SxBaseResponseReceivedListener<T>() {
			@Override
			public void onSuccess(T responseBody) {
				result.complete(responseBody);
			}

			@Override
			public void onFailure(Throwable t) {
				result.complete(t);
			}
		};
	}

	@Test
	public void predictionsThenPlaceFromAddress() throws Exception {
		String predictions = "{\"status\":\"OK\",\"predictions\":[{\"place_id\":\"p1\",\"description\":\"Marienplatz, Munich\","
				+ "\"matched_substrings\":[{\"length\":5,\"offset\":0}],\"terms\":[{\"offset\":0,\"value\":\"Marienplatz\"}],\"types\":[\"route\"]}]}";
		server.enqueue(new MockResponse().setBody(predictions));
		CompletableFuture<Object> result = new CompletableFuture<>();
		manager.getAutocompletePredictions("Marien", "session", new LatLng(48.1, 11.5), "key", into(result));

		PlaceAutocompleteResponse response = (PlaceAutocompleteResponse) result.get(10, TimeUnit.SECONDS);
		assertEquals("p1", response.getPredictions().get(0).getId());
		RecordedRequest request = server.takeRequest();
		assertEquals("/maps/api/place/autocomplete/json", request.getRequestUrl().encodedPath());
		assertEquals("48.099998,11.500000", request.getRequestUrl().queryParameter("location"));

		// the first prediction's place id is looked up for an address
		server.enqueue(new MockResponse().setBody(predictions));
		server.enqueue(new MockResponse().setBody("{\"status\":\"OK\",\"result\":" + PLACE + "}"));
		CompletableFuture<Object> place = new CompletableFuture<>();
		manager.getPlaceFromAddress("Marienplatz", "session", null, "key", into(place));

		PlaceDetailsResponse details = (PlaceDetailsResponse) place.get(10, TimeUnit.SECONDS);
		assertEquals(new LatLng(48.137154, 11.576124), details.getResult().getGeometry().getLocation());
		assertEquals("Munich", details.getResult().getAddressComponents().get(0).getLongName());
		server.takeRequest();
		assertEquals("p1", server.takeRequest().getRequestUrl().queryParameter("placeid"));
	}

	@Test
	public void placeFromIdFailsWithTheStatusThatIsNotOk() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"status\":\"REQUEST_DENIED\",\"result\":" + PLACE + "}"));
		CompletableFuture<Object> result = new CompletableFuture<>();
		manager.getPlaceFromId("p1", "session", "key", into(result));

		Object failure = result.get(10, TimeUnit.SECONDS);
		assertTrue(failure instanceof Throwable);
		assertEquals("REQUEST_DENIED", ((Throwable) failure).getMessage());
		RecordedRequest request = server.takeRequest();
		assertEquals("place_id,name,formatted_address,address_component,geometry", request.getRequestUrl().queryParameter("fields"));
		assertEquals("key", request.getRequestUrl().queryParameter("key"));
	}

	@Test
	public void addressForLocationAskedForTheGivenResultTypes() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"status\":\"OK\",\"results\":[" + PLACE + "]}"));
		CompletableFuture<Object> result = new CompletableFuture<>();
		manager.getAddressForLocation(new LatLng(48.137154, 11.576124), Arrays.asList(PlaceResultType.STREET_ADDRESS, PlaceResultType.ROUTE), "key", into(result));

		AddressForLocationResponse response = (AddressForLocationResponse) result.get(10, TimeUnit.SECONDS);
		assertEquals("Marienplatz 1, Munich", response.getPlaces().get(0).getAddress());
		RecordedRequest request = server.takeRequest();
		assertEquals("/maps/api/geocode/json", request.getRequestUrl().encodedPath());
		assertEquals("street_address|route", request.getRequestUrl().queryParameter("result_type"));
	}

	@Test
	public void routeBetweenTwoPointsKeepsTheRequestedPoints() throws Exception {
		String step = "{\"distance\":{\"text\":\"0.1 km\",\"value\":100},\"duration\":{\"text\":\"1 min\",\"value\":60},"
				+ "\"polyline\":{\"points\":\"abc\"},\"travel_mode\":\"WALKING\",\"start_location\":" + LATLNG + ",\"end_location\":" + LATLNG + "}";
		server.enqueue(new MockResponse().setBody("{\"status\":\"OK\",\"routes\":[{\"bounds\":{\"northeast\":{\"lat\":48.2,\"lng\":11.6},"
				+ "\"southwest\":{\"lat\":48.1,\"lng\":11.5}},\"overview_polyline\":{\"points\":\"abc\"},\"legs\":[{\"distance\":{\"text\":\"0.1 km\",\"value\":100},"
				+ "\"duration\":{\"text\":\"1 min\",\"value\":60},\"start_address\":\"A\",\"end_address\":\"B\",\"start_location\":" + LATLNG
				+ ",\"end_location\":" + LATLNG + ",\"steps\":[" + step + "]}]}]}"));
		CompletableFuture<Object> result = new CompletableFuture<>();
		LatLng from = new LatLng(48.1, 11.5);
		LatLng to = new LatLng(48.2, 11.6);
		manager.getRoutes(from, to, GoogleRoute.Mode.WALKING, "en", "key", into(result));

		GoogleRouteList routes = (GoogleRouteList) result.get(10, TimeUnit.SECONDS);
		GoogleRoute route = routes.getItems().get(0);
		assertEquals(new LatLng(48.2, 11.6), route.getBounds().northeast);
		assertEquals(100, (int) route.getLegs().get(0).getSteps().get(0).getDistance().getValue());
		assertEquals(from, routes.getRequestedOriginLatLng());
		assertEquals(to, routes.getRequestedDestinationLatLng());
		RecordedRequest request = server.takeRequest();
		assertEquals("walking", request.getRequestUrl().queryParameter("mode"));
		assertEquals("48.200001,11.600000", request.getRequestUrl().queryParameter("destination"));
	}
}
