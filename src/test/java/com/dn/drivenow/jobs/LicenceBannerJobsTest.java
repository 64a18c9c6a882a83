package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.sticky.CityListUpdatedEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.plugincontroller.CrmUserDoUpdateEvent;
import com.draledor.common.eventbus.SxEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The driving licence banners on the map, for the home country (DE) and for roaming (Wien, AT). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceBannerJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	/** The backend changes the licence status; the app reloads the user (as after an upload) and the banner follows. */
	private void backendSays(String country, String status, String invalidMessage, String banner) {
		app.backend.setDrivingLicenseStatus(country, status, invalidMessage);
		app.post(new CrmUserDoUpdateEvent(true));
		app.runUntil("banner " + banner, () -> app.shows(banner));
	}

	@Test
	public void homeCountryBannersShowCheckRequiredInReviewAndDeclined() {
		app = JobApp.start();
		app.backend.setDrivingLicenseStatus("DE", "valid_check_required", null);
		app.login();
		app.runUntil("banner", () -> app.shows("fragment TopNotificationFragment") && app.shows("DLCS status tenant check required"));

		backendSays("DE", "valid_in_review", null, "DLCS status tenant in review");
		backendSays("DE", "invalid", "Your driving licence has expired.", "Your driving licence has expired.");
		assertTrue(app.backend.requestLog().stream().filter(l -> l.startsWith("GET /crm/cockpit") && l.endsWith("200")).count() >= 3);
	}

	@Test
	public void roamingBannersFollowTheSelectedCitysCountry() {
		app = JobApp.start();
		app.backend.setDrivingLicenseStatus("AT", "valid_check_required", null);
		app.login();
		assertFalse(app.screen(), app.shows("Austria"));

		SxDnCity wien = app.event(CityListUpdatedEvent.class).getCityList().stream().filter(c -> c.getIdentifier() == 40758).findFirst().get();
		SxEventBus.postStickyEvent(new CitySelectedEvent(wien)); // what a tap on Wien's city marker posts
		app.runUntil("roaming banner", () -> app.shows("Driving licence check required for Austria"));

		backendSays("AT", "valid_in_review", null, "Driving licence for Austria is in review");
		backendSays("AT", "invalid", "Your licence is not accepted in Austria.", "Your licence is not accepted in Austria.");
		assertEquals("invalid", app.backend.customer().getAsJsonObject("drivingLicenseStatuses").getAsJsonObject("AT").get("value").getAsString());
	}

	@Test
	public void declineWithoutReasonShowsNoBanner() {
		app = JobApp.start();
		app.backend.setDrivingLicenseStatus("DE", "invalid", null);
		app.login();
		assertTrue(app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /crm/cockpit") && l.endsWith("200")));
		assertFalse(app.screen(), app.shows("fragment TopNotificationFragment"));
	}
}
