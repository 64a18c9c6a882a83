package com.dn.drivenow.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.event.SupportEmailDoSendEvent;
import com.dn.drivenow.event.action.ShowGTCSectionEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.plugin.dynamiccontent.GTCFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.dn.drivenow.plugin.support.SupportFragment;
import com.dn.drivenow.util.EventUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Support (FAQ of the city, hotline, the security-issue e-mail) and the GTC, legal notice and privacy screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportJobsTest {
	private JobApp app;

	@Before
	public void setUp() throws Exception {
		JobApp.forgetEarlierRuns();
		app = JobApp.start();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** Moves the map to Berlin close enough for the city to be selected, as a user scrolling there does. */
	private void moveTheMapToBerlin() {
		app.post(new MapPositionChangedEvent(new SxDnMapPosition(LocationFactory.from(52.52f, 13.405f), 14f)));
		app.runUntil("Berlin selected", () -> EventUtils.getSelectedCity() != null && EventUtils.getSelectedCity().getIdentifier() == 6099);
	}

	private void tapMenuItem(String title) {
		if (app.fragment(MainMenuFragment.class) == null) {
			AccountJobs.openMenu(app);
		}
		AccountJobs.tapText(app, app.fragment(MainMenuFragment.class).getView(), title);
	}

	@Test
	public void supportLoadsTheCitysFaqAndTheHotlineOpensTheDialer() {
		moveTheMapToBerlin();
		tapMenuItem("Support");
		app.runUntil("FAQ", () -> app.shows("Where can I end my rental in Berlin?"));
		assertTrue(app.shows("Call our service team at +49 30 1234560"));
		assertTrue(AccountJobs.logged(app, "GET /faq/6099", "-> 200"));
		app.tap(app.fragment(SupportFragment.class).getView().findViewById(R.id.fragmentSupportCallServiceHelpLine));
		Intent dial = AccountJobs.started(app);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+49 30 1234560", dial.getDataString());
	}

	@Test
	public void gtcLegalNoticeAndPrivacyLoadTheirScreens() {
		moveTheMapToBerlin();
		app.post(new ShowGTCSectionEvent());
		app.runUntil("GTC", () -> app.shows("These terms apply to every rental of a car of the car-sharing service in Germany."));
		assertNotNull(app.fragment(GTCFragment.class));
		app.activity.onBackPressed();
		app.run(1000);
		tapMenuItem("Imprint");
		app.runUntil("legal notice", () -> app.shows("Car Sharing Example GmbH, Musterstraße 1, 80000 München (Germany)."));
		app.activity.onBackPressed();
		app.run(1000);
		tapMenuItem("Privacy");
		app.runUntil("privacy", () -> app.shows("We process your data in Germany only to provide the car-sharing service."));
		for (String screen : new String[]{"gtc", "legal-notice", "privacy"}) {
			assertTrue(screen, AccountJobs.logged(app, "GET /screen/" + screen, "-> 200"));
		}
	}

	@Test
	public void theLegalNoticeWithoutACityAsksForTheCityFirst() {
		tapMenuItem("Imprint");
		assertTrue(AccountJobs.dialogTexts().contains("Dialog select city title"));
		assertNull(EventUtils.getSelectedCity());
		assertFalse(AccountJobs.logged(app, "GET /screen/legal-notice", ""));
	}

	@Test
	public void theSecurityIssueEmailToSupportIsComposed() {
		app.post(new SupportEmailDoSendEvent()); // no view or controller of the app posts it: posted here as its sender would
		Intent mail = AccountJobs.started(app);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		assertEquals("mobile@app-support.example", mail.getData().getSchemeSpecificPart());
		assertArrayEquals(new String[]{"mobile@app-support.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Security issue detected", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("A security issue was detected on my device.\n\nApp version: 1.0.0\nAndroid version: " + Build.VERSION.RELEASE
				+ " (API " + Build.VERSION.SDK_INT + ")\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL, mail.getStringExtra(Intent.EXTRA_TEXT));
	}
}
