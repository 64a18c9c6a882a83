package com.dn.drivenow.appkit.manager;

import static com.dn.drivenow.appkit.AppkitBackend.BERLIN;
import static com.dn.drivenow.appkit.AppkitBackend.MUENCHEN;
import static com.dn.drivenow.appkit.AppkitBackend.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.appkit.AppkitBackend;
import com.dn.drivenow.appkit.manager.businessarea.SxDnBusinessAreaManager;
import com.dn.drivenow.appkit.manager.city.SxDnCityManager;
import com.dn.drivenow.appkit.manager.city.message.SxDnCityMessageManager;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnCityList;
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList;
import com.dn.drivenow.appkit.model.SxDnEmergencyStatus;
import com.dn.drivenow.appkit.model.SxDnFilterOptions;
import com.dn.drivenow.appkit.model.SxDnFuelTypeValue;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.appkit.model.SxDnProvider;
import com.dn.drivenow.appkit.model.SxDnStations;
import com.dn.drivenow.appkit.model.businessarea.SxDnBusinessArea;
import com.dn.drivenow.appkit.model.businessarea.SxDnPlacemark;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SxDnCityManager, SxDnCityMessageManager and SxDnBusinessAreaManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerTest {
	private final AppkitBackend backend = new AppkitBackend();

	@After
	public void tearDown() {
		backend.stop();
	}

	private SxDnCity berlin() {
		SxDnCityList cities = ok(SxDnCityManager.OnCitiesReceivedResponseListener.class, l -> backend.city.getCities(false, l));
		assertEquals(3, cities.size());
		return cities.get(0);
	}

	@Test
	public void citiesAndTheirCars() {
		SxDnCity berlin = berlin();
		assertEquals(BERLIN, berlin.getIdentifier());
		assertEquals("Berlin", berlin.getName());
		assertEquals("DE", berlin.getIsoCountryCode());
		assertEquals(52.52f, berlin.getLocation().getLatitude(), 1e-4f);
		assertTrue(berlin.isProlongAvailable());
		assertEquals(Collections.singletonList(SxDnProvider.DRIVE_NOW), berlin.getProviders());
		assertEquals(backend.standIn.url() + "businessarea/6099.kml", berlin.getMobileBusinessAreaUrl());

		SxDnCityCarList cars = ok(SxDnCityManager.OnCarsReceivedResponseListener.class, l -> backend.city.getCars(BERLIN, SxDnProvider.DRIVE_NOW, true, l));
		assertEquals(4, cars.size()); // Clara stands in a parking space: its list has her
		SxDnCar anna = cars.get(0);
		assertEquals(AppkitBackend.BERLIN_CAR, anna.getIdentifier());
		assertEquals(SxDnFuelTypeValue.ELECTRIC, anna.getFuelType());
		assertEquals(82f, anna.getFuelLevelInPercent(), 0f);
		assertEquals("B-DN 1001", anna.getLicensePlate());
		assertEquals("0,31 €/min", anna.getFormattedDrivePrice());
		assertEquals(131, (int) anna.getEstimatedRange());

		SxDnCityCarList nearest = ok(SxDnCityManager.OnCarsReceivedResponseListener.class,
				l -> backend.city.getCarsWithLocation(BERLIN, SxDnProvider.DRIVE_NOW, 52.5096f, 13.3759f, l));
		assertEquals("Bruno", nearest.get(0).getName());
		assertEquals(4, nearest.size());
	}

	@Test
	public void parkingSpacesStationsFiltersAndMarketingMessage() {
		SxDnCityParkingSpaceList spaces = ok(SxDnCityManager.OnParkingSpacesReceivedResponseListener.class, l -> backend.city.getParkingSpaces(BERLIN, false, l));
		assertEquals(2, spaces.size());
		assertEquals("ps-berlin-potsdamer", spaces.get(0).getIdentifier());
		assertEquals(1, spaces.get(0).getCount());
		assertTrue(spaces.get(1).isMobilityStation());

		SxDnCityCarList inSpace = ok(SxDnCityManager.OnCarsReceivedResponseListener.class, l -> backend.city.getParkingSpaceCars("ps-berlin-potsdamer", l));
		assertEquals(1, inSpace.size());
		assertTrue(inSpace.get(0).isInParkingSpace());

		SxDnStations stations = ok(SxDnCityManager.OnStationsReceivedResponseListener.class, l -> backend.city.getStations(BERLIN, l));
		assertEquals("Stromnetz Berlin", stations.chargingStations.get(0).getOrganization());
		assertEquals("Aral", stations.fuelStations.get(0).getOrganization());
		assertEquals("S+U Alexanderplatz", stations.publicTransportStations.get(0).getName());

		SxDnFilterOptions filter = ok(SxDnCityManager.OnFilterOptionsReceivedResponseListener.class, l -> backend.city.getFilterOptions(BERLIN, false, l));
		assertEquals(5, filter.carTypes.size());
		assertEquals(3, filter.fuelTypes.size());
		assertEquals(1, filter.specialOfferTypes.size());

		SxDnMarketingMessage message = ok(SxDnCityManager.OnMarketingMessageResponseListener.class, l -> backend.city.getMarketingMessage(BERLIN, l));
		assertEquals("Winter in Berlin", message.title);
		assertEquals("All BMW i3 in Berlin drive for 0,29 €/min this week.", message.content);
	}

	@Test
	public void emergencyStatus() {
		SxDnEmergencyStatus muenchen = ok(SxDnCityMessageManager.OnEmergencyStatusResponseListener.class, l -> backend.cityMessage.getEmergencyStatus(MUENCHEN, l));
		assertTrue(muenchen.isActive);
		assertTrue(muenchen.message.startsWith("Heavy snowfall"));
		SxDnEmergencyStatus berlin = ok(SxDnCityMessageManager.OnEmergencyStatusResponseListener.class, l -> backend.cityMessage.getEmergencyStatus(BERLIN, l));
		assertFalse(berlin.isActive);
	}

	@Test
	public void businessAreaXml() {
		String url = berlin().getMobileBusinessAreaUrl();
		SxDnBusinessArea area = ok(SxDnBusinessAreaManager.OnBusinessAreaReceivedListener.class, l -> backend.businessArea.getBusinessArea(url, l));
		assertEquals(1, area.getPlacemarks().size());
		SxDnPlacemark placemark = area.getPlacemarks().get(0);
		assertEquals("allowedParkingAreas", placemark.getName());
		List<LatLng> points = placemark.getPoints();
		assertEquals(5, points.size());
		assertEquals(52.45, points.get(0).latitude, 1e-5);
		assertEquals(13.25, points.get(0).longitude, 1e-5);
		assertEquals(13.55, points.get(1).longitude, 1e-5);
	}
}
