package com.dn.drivenow.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.dn.drivenow.EventCollector;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnReservation;
import com.dn.drivenow.event.CarByIdRequestDoRunEvent;
import com.dn.drivenow.event.Handle3DSReserveACarEvent;
import com.dn.drivenow.event.HandleAuthorizationDeeplinkEvent;
import com.dn.drivenow.event.ShortcutReportUsedEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToBuyPackagesEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToCarRadarEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToPackageDetailsEvent;
import com.dn.drivenow.event.action.deeplink.DeepLinkToSearchEvent;
import com.dn.drivenow.event.sticky.ReservationChangedEvent;
import com.dn.drivenow.model.AppShortcutType;
import com.dn.drivenow.model.Reservation;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.draledor.common.eventbus.SxEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The deep links and app shortcuts DnIntentMapper turns into events. */
@RunWith(RobolectricTestRunner.class)
public class DnIntentMapperTest {
	private DnIntentMapper mapper;
	private EventCollector collector;

	@Before
	public void setUp() {
		SxEventBus.removeAllSticky();
		DnCustomerPreferences preferences = DnCustomerPreferences.getInstance(RuntimeEnvironment.getApplication());
		preferences.setSelectedAccount(null);
		mapper = new DnIntentMapper(preferences);
		collector = EventCollector.register();
	}

	@After
	public void tearDown() {
		collector.unregister();
		SxEventBus.removeAllSticky();
	}

	private void open(String link) {
		mapper.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	@Test
	public void carLinksAskForTheCarOrItsParkingSpaceUnlessAReservationRuns() {
		open("drivenow://mobile/cars/WBA123?lat=48.1&long=11.5&reserve=true");
		CarByIdRequestDoRunEvent request = collector.first(CarByIdRequestDoRunEvent.class);
		assertEquals("WBA123", request.getId());
		assertTrue(request.getDeepLinkToCarInfo().isAutoReserveEnabled());
		assertEquals(48.1, request.getDeepLinkToCarInfo().getLocation().getLatitude(), 1e-4);
		assertEquals(11.5, request.getDeepLinkToCarInfo().getLocation().getLongitude(), 1e-4);

		open("drivenow://mobile/cars/WBA124?parkingSpaceId=P9&lat=x&long=11.5");
		DeepLinkToCarEvent parked = SxEventBus.getSticky(DeepLinkToCarEvent.class);
		assertEquals("WBA124", parked.getCarId());
		assertEquals("P9", parked.getParkingSpaceId());
		assertNull(parked.getLocation());
		assertFalse(parked.isAutoReserveEnabled());

		SxEventBus.postStickyEvent(new ReservationChangedEvent(new Reservation(SxDnReservation.Status.RESERVATION_ACTIVE)));
		collector.events.clear();
		open("drivenow://mobile/cars/WBA125");
		assertNull(collector.first(CarByIdRequestDoRunEvent.class));
	}

	@Test
	public void packageLinksOpenTheDetailsOrTheListForTheLinkedAccount() {
		open("drivenow://mobile/buypackages/PK7?account=business");
		DeepLinkToPackageDetailsEvent details = collector.first(DeepLinkToPackageDetailsEvent.class);
		assertEquals("PK7", details.getPackageId());
		assertEquals(SxDnAccountType.BUSINESS, details.getAccount());

		open("drivenow://mobile/BuyPackages?account=holiday");
		assertEquals(SxDnAccountType.PRIVATE, collector.first(DeepLinkToBuyPackagesEvent.class).getAccountType());
	}

	@Test
	public void threeDsRadarAndAuthorizationLinksCarryTheirParameters() {
		open("drivenow://mobile/3ds?origin=createreservation&success=TRUE");
		assertTrue(collector.first(Handle3DSReserveACarEvent.class).isSuccess());

		open("drivenow://mobile/carradar?delete=true");
		assertTrue(SxEventBus.getSticky(DeepLinkToCarRadarEvent.class).getDelete());

		open("drivenow://mobile/authorization?auth=");
		assertNull(collector.first(HandleAuthorizationDeeplinkEvent.class));
		open("drivenow://mobile/authorization?auth=abc");
		assertEquals("abc", collector.first(HandleAuthorizationDeeplinkEvent.class).getAuthToken());
	}

	@Test
	public void onlyViewIntentsWithAKnownPathAreMapped() {
		mapper.handleIntent(new Intent(Intent.ACTION_MAIN, Uri.parse("drivenow://mobile/login")));
		open("drivenow://mobile");
		open("drivenow://mobile/nowhere/1");
		open("drivenow://mobile/3ds?success=true");
		assertTrue(collector.events.isEmpty());
	}

	@Test
	public void shortcutsAreReportedAndWinOverTheLink() {
		Intent search = new Intent(AppShortcutType.SEARCH.getIntentAction(), Uri.parse("drivenow://mobile/login"));
		mapper.handleIntent(search);
		assertEquals("search", collector.first(ShortcutReportUsedEvent.class).getShortcutId());
		assertFalse(collector.first(DeepLinkToSearchEvent.class).getShouldTrack());
		assertNull(collector.first(com.dn.drivenow.event.action.deeplink.DeepLinkToLoginEvent.class));
	}
}
