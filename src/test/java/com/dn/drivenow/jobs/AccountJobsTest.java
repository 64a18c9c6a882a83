package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.persistence.DnCustomerPreferences;
import com.dn.drivenow.plugin.lasttrips.LastTripsFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.dn.drivenow.plugin.pdf.PdfViewerFragment;
import com.dn.drivenow.plugin.recommendfriend.RecommendFriendFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/** Profile and account overview, account switch, last trips and invoices, recommend a friend, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {
	private JobApp app;

	@Before
	public void setUp() throws Exception {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private void loginAndOpenMenu() {
		app = JobApp.start();
		app.login();
		AccountJobs.openMenu(app);
		app.runUntil("account tiles", () -> app.shows("79 min"));
	}

	private DnCustomerPreferences preferences() {
		return DnCustomerPreferences.getInstance(DnApplication.getInstance());
	}

	@Test
	public void theMenuShowsTheProfilesAccountOverview() {
		loginAndOpenMenu();
		assertTrue(app.screen(), app.shows("Menu private account") && app.shows("Menu business account") && app.shows("1 trips"));
		assertTrue(AccountJobs.logged(app, "GET /crm/cockpit?", "-> 200"));
		assertTrue(preferences().getHasBusinessAccount());
	}

	@Test
	public void anExpiredTokenAnswered401LogsTheUserOut() {
		app = JobApp.start();
		app.login();
		app.backend.expireAuthTokens();
		AccountJobs.openMenu(app);
		app.runUntil("logged out", () -> SxDnSession.getAuthToken() == null);
		app.run(1000);
		assertTrue(AccountJobs.logged(app, "GET /crm/cockpit?", "-> 401"));
		assertTrue(AccountJobs.logged(app, "POST /logout", "-> 200"));
		assertTrue(app.fragment(MainMenuFragment.class).loginButton.isShown());
		assertTrue(!preferences().isUserLoggedIn());
	}

	@Test
	public void switchingToTheBusinessAccountMakesItsTileTheActiveOne() {
		loginAndOpenMenu();
		AccountJobs.tapText(app, AccountJobs.accountTile(app, SxDnAccountType.BUSINESS), "Menu business account");
		assertEquals(SxDnAccountType.BUSINESS, preferences().getSelectedAccount());
		assertEquals(1, app.fragment(MainMenuFragment.class).accountsViewPager.getCurrentItem());
		AccountJobs.tapText(app, AccountJobs.accountTile(app, SxDnAccountType.PRIVATE), "Last trips");
		assertNull(app.fragment(LastTripsFragment.class));
		AccountJobs.tapText(app, AccountJobs.accountTile(app, SxDnAccountType.BUSINESS), "Last trips");
		app.runUntil("business trips", () -> app.shows("MINI Cooper"));
		assertTrue(AccountJobs.logged(app, "GET /v4/user/history?", "-> 200"));
	}

	@Test
	public void lastTripsListTheTripsAndOpenTheInvoice() {
		loginAndOpenMenu();
		AccountJobs.tapText(app, AccountJobs.accountTile(app, SxDnAccountType.PRIVATE), "Last trips");
		app.runUntil("private trips", () -> app.shows("BMW i3"));
		AccountJobs.tapText(app, app.fragment(LastTripsFragment.class).getView(), "BMW i3");
		PdfViewerFragment invoice = app.fragment(PdfViewerFragment.class);
		assertNotNull(app.screen(), invoice);
		assertEquals(app.backend.url() + "invoices/trip-1002.pdf", invoice.getUrl());
		assertTrue(shadowOf(invoice.webView).getLastLoadedUrl().endsWith("invoices%2Ftrip-1002.pdf"));
	}

	@Test
	public void recommendAFriendLoadsTheConditionsAndSendsTheInvitation() {
		loginAndOpenMenu();
		AccountJobs.tapText(app, app.fragment(MainMenuFragment.class).getView(), "Recommend friend");
		app.runUntil("conditions", () -> app.shows("MAXM42"));
		assertTrue(AccountJobs.logged(app, "GET /customers/me/recommendafriend", "-> 200"));
		app.tap(app.fragment(RecommendFriendFragment.class).shareButton);
		Intent chooser = AccountJobs.started(app);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(app.backend.url() + "r/MAXM42"));
	}

	@Test
	public void logoutClearsTheSessionTheTokenAndThePin() {
		loginAndOpenMenu();
		preferences().setCustomerPin("ZW5jcnlwdGVkIFBJTg=="); // as a reservation PIN entry with fingerprint leaves it
		app.tap(app.fragment(MainMenuFragment.class).logoutButton);
		app.runUntil("logged out", () -> SxDnSession.getAuthToken() == null);
		app.run(1000);
		assertNull(app.backend.authToken());
		assertTrue(!preferences().isUserLoggedIn() && !preferences().hasCustomerPin());
		assertNull(DnApplication.getUser_2());
		assertTrue(app.fragment(MainMenuFragment.class).loginButton.isShown());
	}
}
