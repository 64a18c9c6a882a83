package com.dn.drivenow.jobs;

import static com.dn.drivenow.jobs.MapJobSteps.BERLIN;
import static com.dn.drivenow.jobs.MapJobSteps.WIEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.event.CityMarketingMessageRequestReturnedEvent;
import com.dn.drivenow.event.action.ShowMarketingMessageEvent;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.flyout.migration.city.MigrationCityFlyoutFragment;
import com.dn.drivenow.plugin.flyout.migration.customer.MigrationCustomerFlyoutFragment;
import com.dn.drivenow.plugin.marketingmessage.MarketingMessageFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A city's marketing message shown once, and the SHARE NOW migration flyouts of a migrating city and of a migrating customer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityMessageJobsTest {
	private JobApp app;

	@Before
	public void setUp() {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void aCitysMarketingMessageIsShownOnlyOnce() {
		app = JobApp.start();
		MapJobSteps.tapMarker(app, BERLIN);
		app.runUntil("marketing message", () -> app.shows("Winter in Berlin"));
		MarketingMessageFragment message = app.fragment(MarketingMessageFragment.class);
		assertTrue(message.contentTextView.getText().toString().startsWith("All BMW i3 in Berlin drive for "));
		assertTrue(DnCustomerPreferences.getInstance(app.activity).containsMarketingMessage("mm-berlin-1"));

		app.tap(message.getView().findViewById(R.id.rl_marketing_message_call_to_action)); // the close button
		app.runUntil("message closed", () -> app.fragment(MarketingMessageFragment.class) == null);
		app.events.events.clear();
		MapJobSteps.lookAt(app, 48.1372, 11.5755); // München
		app.runUntil("München's message asked for", () -> app.event(CityMarketingMessageRequestReturnedEvent.class) != null);
		MapJobSteps.lookAt(app, 52.52, 13.405); // back to Berlin: its message comes again (from the app's HTTP cache)
		app.runUntil("Berlin's message offered again", () -> app.event(ShowMarketingMessageEvent.class) != null);
		app.run(2000);
		assertNull(app.fragment(MarketingMessageFragment.class));
	}

	@Test
	public void aShutDownCityShowsTheCityMigrationFlyoutAndAnotherCityDoesNot() {
		app = JobApp.start();
		JsonObject migration = new JsonObject();
		migration.addProperty("state", "shutdown");
		app.backend.setCityMigration(Long.parseLong(WIEN), migration);
		app.login(); // reloads the city list
		MapJobSteps.tapMarker(app, WIEN);
		app.runUntil("city migration flyout", () -> app.shows("DriveNow is no longer available in Wien"));

		MapJobSteps.lookAt(app, 48.1372, 11.5755); // München
		app.runUntil("city migration flyout hidden", () -> app.fragment(MigrationCityFlyoutFragment.class) == null);
	}

	@Test
	public void aReadOnlyCustomerSeesTheCustomerMigrationFlyoutAfterLogin() {
		app = JobApp.start();
		JsonObject migration = new JsonObject();
		migration.addProperty("state", "readonly");
		migration.addProperty("descriptionTitleText", "Your account moves to SHARE NOW");
		migration.addProperty("descriptionDetailsText", "DriveNow bookings end soon.");
		migration.addProperty("url", "https://www.example.com/sharenow/migration");
		app.backend.setCustomerField("migration", migration);
		assertNull(app.fragment(MigrationCustomerFlyoutFragment.class));
		app.login();
		app.runUntil("customer migration flyout", () -> app.shows("Your account moves to SHARE NOW"));
		assertTrue(app.shows("DriveNow bookings end soon."));
	}
}
