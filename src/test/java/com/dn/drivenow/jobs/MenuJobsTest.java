package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.login.UserLoginFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The main menu logged out and in, the SHARE NOW and prebooking pages, the rate-me dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
	private JobApp app;

	@Before
	public void setUp() throws Exception {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
	}

	private MainMenuFragment menu() {
		return app.fragment(MainMenuFragment.class);
	}

	@Test
	public void theMenuShowsItsItemsLoggedOutAndAfterLoggingInFromIt() {
		app = JobApp.start();
		AccountJobs.openMenu(app);
		assertTrue(menu().loginButton.isShown());
		assertTrue(app.shows("Support") && app.shows("Privacy") && app.shows("Imprint"));
		assertFalse(app.shows("Recommend friend") || app.shows("Menu private account"));
		app.tap(menu().loginButton);
		UserLoginFragment login = app.fragment(UserLoginFragment.class);
		login.emailInputEditText.setText(JobApp.EMAIL);
		login.passwordInputEditText.setText(JobApp.PASSWORD);
		app.tap(login.loginButton);
		app.runUntil("logged in", () -> app.fragment(UserLoginFragment.class) == null && app.backend.authToken() != null);
		app.activity.onBackPressed();
		app.run(1000);
		AccountJobs.openMenu(app);
		app.runUntil("logged-in menu", () -> app.shows("Recommend friend"));
		assertTrue(app.screen(), app.shows("Menu private account") && app.shows("Buy packages") && app.shows("Redeem voucher"));
		assertTrue(menu().logoutButton.isShown() && !menu().loginButton.isShown());
		assertTrue(AccountJobs.logged(app, "GET /crm/cockpit?", "-> 200"));
	}

	@Test
	public void prebookingAndTheFreeShareNowRegistrationOpenTheirPages() {
		app = JobApp.start();
		JsonObject registration = new JsonObject();
		registration.addProperty("menuLink", "https://www.example.com/sharenow/register");
		registration.addProperty("carFlyoutLink", "https://www.example.com/sharenow/car");
		app.backend.setCustomerField("freeCar2GoRegistration", registration);
		app.backend.setCustomerField("prebookingCarUrl", new JsonPrimitive("https://www.example.com/prebook"));
		AccountJobs.installCustomTabsBrowser();
		app.login();
		AccountJobs.openMenu(app);
		app.runUntil("dynamic items", () -> app.shows("Prebook car"));
		AccountJobs.tapText(app, menu().getView(), "Prebook car");
		Intent prebook = AccountJobs.started(app);
		assertTrue(String.valueOf(prebook), AccountJobs.isCustomTab(prebook));
		assertEquals("https://www.example.com/prebook", prebook.getDataString());
		AccountJobs.tapText(app, menu().getView(), "Free SHARE NOW registration");
		Intent register = AccountJobs.started(app);
		assertTrue(String.valueOf(register), AccountJobs.isCustomTab(register));
		assertEquals("https://www.example.com/sharenow/register", register.getDataString());
	}

	@Test
	public void joinShareNowOpensTheShareNowAppsPage() {
		app = JobApp.start();
		JsonObject migration = new JsonObject();
		migration.addProperty("state", "migrated");
		migration.addProperty("url", "https://www.example.com/sharenow/migration");
		app.backend.setCustomerField("migration", migration);
		app.login();
		AccountJobs.openMenu(app);
		app.runUntil("join item", () -> app.shows("Join SHARE NOW now"));
		AccountJobs.tapText(app, menu().getView(), "Join SHARE NOW now");
		Intent store = AccountJobs.started(app);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.car2go", store.getDataString());
	}

	@Test
	public void theRateMeDialogAppearsOnThe20thStartAndKeepsAskMeLater() {
		FirebaseRemoteConfig.setServerValueForTesting("rate_me_enabled", "true");
		DnDevicePreferences device = DnDevicePreferences.getInstance(DnApplication.getInstance());
		device.setAppStartedCount(19);
		app = JobApp.start();
		// the map shows München, which has no marketing message that would come first
		app.post(new MapPositionChangedEvent(new SxDnMapPosition(LocationFactory.from(48.1372f, 11.5755f), 14f)));
		app.runUntil("rate-me dialog", () -> AccountJobs.dialogTexts().contains("Dialog rate me title"));
		assertTrue(AccountJobs.logged(app, "GET /cities/4604/marketingmessage", "-> 404"));
		View askMeLater = ShadowDialog.getLatestDialog().findViewById(R.id.dialogAskMeLaterAction);
		app.tap(askMeLater);
		assertEquals("", AccountJobs.dialogTexts());
		assertEquals(-20, DnDevicePreferences.getInstance(DnApplication.getInstance()).getAppStartedCount());
	}
}
