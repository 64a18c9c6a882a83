package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.dn.drivenow.JobApp;
import com.dn.drivenow.MainActivity;
import com.dn.drivenow.model.AppShortcutType;
import com.dn.drivenow.plugin.bonusminutes.BonusMinutesFragment;
import com.dn.drivenow.plugin.carfilter.CarFilterFragment;
import com.dn.drivenow.plugin.dynamiccontent.DynamicContentFragment;
import com.dn.drivenow.plugin.flyout.parkingspace.ParkingSpaceFlyoutFragment;
import com.dn.drivenow.plugin.lasttrips.LastTripsFragment;
import com.dn.drivenow.plugin.login.UserLoginFragment;
import com.dn.drivenow.plugin.search.SearchFragment;
import com.dn.drivenow.plugin.search.dashboard.SearchDashboardFragment;
import com.dn.drivenow.plugin.support.SupportFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The app shortcuts and the drivenow://mobile deep links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkJobsTest {
	private JobApp app;

	@Before
	public void setUp() throws Exception {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private List<ShortcutInfo> dynamicShortcuts() {
		return app.activity.getSystemService(ShortcutManager.class).getDynamicShortcuts();
	}

	/** The launcher hands the intent of the app's dynamic shortcut of that type to the running (singleTask) MainActivity. */
	private void launchShortcut(AppShortcutType type) {
		ShortcutInfo shortcut = dynamicShortcuts().stream().filter(s -> s.getId().equals(type.getId())).findFirst()
				.orElseThrow(() -> new AssertionError("no shortcut " + type.getId()));
		app.activity.onNewIntent(shortcut.getIntent());
		app.run(1000);
	}

	/** Opens the link as Android delivers it to the running MainActivity. */
	private void openLink(String link) {
		app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		app.run(500);
	}

	/** The login screen the app asked for is shown; the seeded customer logs in on it. */
	private void logInOnTheLoginScreen() {
		app.runUntil("login screen", () -> app.fragment(UserLoginFragment.class) != null);
		UserLoginFragment login = app.fragment(UserLoginFragment.class);
		login.emailInputEditText.setText(JobApp.EMAIL);
		login.passwordInputEditText.setText(JobApp.PASSWORD);
		app.tap(login.loginButton);
	}

	@Test
	public void theAppSetsTheSearchAndLastTripsShortcutsAndTheSearchShortcutOpensTheSearch() {
		app = JobApp.start();
		List<ShortcutInfo> shortcuts = dynamicShortcuts();
		assertEquals(2, shortcuts.size());
		assertEquals("search", shortcuts.get(0).getId());
		assertEquals("Search dashboard header", shortcuts.get(0).getShortLabel().toString());
		assertEquals("com.dn.drivenow.shortcuts.SEARCH", shortcuts.get(0).getIntent().getAction());
		assertEquals("lasttrips", shortcuts.get(1).getId());
		assertEquals("Last trips title", shortcuts.get(1).getShortLabel().toString());
		assertEquals("com.dn.drivenow.shortcuts.LAST_TRIPS", shortcuts.get(1).getIntent().getAction());
		for (ShortcutInfo shortcut : shortcuts) {
			assertEquals(MainActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
		}

		launchShortcut(AppShortcutType.SEARCH);
		app.runUntil("search", () -> app.fragment(SearchFragment.class) != null);
	}

	@Test
	public void theLastTripsShortcutAsksForTheLoginAndThenOpensTheLastTrips() {
		app = JobApp.start();
		launchShortcut(AppShortcutType.LAST_TRIPS);
		assertNull(app.fragment(LastTripsFragment.class));
		logInOnTheLoginScreen();
		app.runUntil("last trips", () -> app.fragment(LastTripsFragment.class) != null && app.shows("BMW i3"));
		assertTrue(app.shows("Alexanderplatz 1, 10178 Berlin"));
		assertNull(app.fragment(UserLoginFragment.class));
		assertEquals(1, MapJobSteps.requests(app, "GET /v4/user/history?auth=" + app.backend.authToken() + "&account=PRIVATE&page=0"));
	}

	@Test
	public void eachSectionLinkThatNeedsNoLoginOpensItsSection() {
		JobApp.placeUserAt(52.5219, 13.4132);
		app = JobApp.start();
		Object[][] sections = {
				{"legalnotice", DynamicContentFragment.class, "Legal notice"},
				{"privacypolicy", DynamicContentFragment.class, "Privacy"},
				{"searchdashboard", SearchDashboardFragment.class, "Search dashboard header"},
				{"search", SearchFragment.class, null},
				{"support", SupportFragment.class, "Call our service team at +49 30 1234560"},
				{"login", UserLoginFragment.class, "Login reset password action"},
				{"filter", CarFilterFragment.class, "Car filter title"},
				{"parkingspaces/" + MapJobSteps.POTSDAMER, ParkingSpaceFlyoutFragment.class, "Parkhaus Potsdamer Platz"},
		};
		for (Object[] section : sections) {
			openLink("drivenow://mobile/" + section[0]);
			app.runUntil((String) section[0], () -> app.fragment((Class<?>) section[1]) != null && (section[2] == null || app.shows((String) section[2])));
			app.activity.onBackPressed();
			app.run(1500);
		}
	}

	@Test
	public void aSectionLinkThatNeedsTheLoginAsksForItAndThenOpensTheSection() {
		app = JobApp.start();
		openLink("drivenow://mobile/bonusminutes");
		assertNull(app.fragment(BonusMinutesFragment.class));
		logInOnTheLoginScreen();
		app.runUntil("bonus minutes", () -> app.fragment(BonusMinutesFragment.class) != null && app.shows("Welcome: Welcome minutes"));
		assertNull(app.fragment(UserLoginFragment.class));
		assertTrue(app.backend.requestLog().contains("GET /crm/credits/bonusminutes?language=en&account=PRIVATE -> 200"));
	}
}
