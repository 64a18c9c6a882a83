package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.MainActivity;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.AppEnvironment;
import com.dn.drivenow.appkit.model.SxDnMapPosition;
import com.dn.drivenow.event.CityListRequestReturnedEvent;
import com.dn.drivenow.event.MapPositionChangedEvent;
import com.dn.drivenow.event.action.dialog.ShowEnvironmentChangeDialogEvent;
import com.dn.drivenow.location.LocationFactory;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.environmentchange.EnvironmentChangeDialogFragment;
import com.dn.drivenow.plugin.login.UserLoginFragment;
import com.dn.drivenow.plugin.menu.MainMenuFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu logged out and in, the SHARE NOW and prebooking pages, the rate-me dialog, the environment switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuJobsTest {
	private JobApp app;
	private ProxySelector systemProxies;

	@Before
	public void setUp() throws Exception {
		JobApp.forgetEarlierRuns();
	}

	@After
	public void tearDown() {
		app.stop();
		FirebaseRemoteConfig.resetForTesting();
		if (systemProxies != null) {
			ProxySelector.setDefault(systemProxies);
		}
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

	/** Sends every request for a host off this machine to a closed local port (no byte leaves it) and lists the urls so held. */
	private List<String> holdRequestsOffThisMachine() throws IOException {
		List<String> held = new CopyOnWriteArrayList<>();
		Proxy closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", socket.getLocalPort()));
		}
		systemProxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				if ("127.0.0.1".equals(uri.getHost()) || "localhost".equals(uri.getHost())) {
					return Collections.singletonList(Proxy.NO_PROXY);
				}
				held.add(uri.toString());
				return Collections.singletonList(closed);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		return held;
	}

	/** Taps the environment in the dialog (posted as the menu's "Server: ..." snackbar action posts it) and waits for the activity the switch recreates. */
	private void switchTo(AppEnvironment environment) {
		app.post(new ShowEnvironmentChangeDialogEvent());
		assertEquals("MOCK\nSTAGE\nPRODUCTION\n", AccountJobs.dialogTexts()); // all three but in a beta build
		AccountJobs.tapText(app, app.fragment(EnvironmentChangeDialogFragment.class).getView(), environment.name());
		MainActivity before = app.activity;
		app.runUntil("activity recreated", () -> MainActivity.getInstance() != before && MainActivity.getInstance().hasWindowFocus());
		app.activity = MainActivity.getInstance();
		app.run(1000);
	}

	@Test
	public void theEnvironmentDialogSwitchesToStageAndBackToMock() throws Exception {
		List<String> held = holdRequestsOffThisMachine(); // STAGE and PRODUCTION are remote hosts
		app = JobApp.start();
		AccountJobs.openMenu(app);
		assertFalse(app.shows("Server: MOCK")); // a release build's menu shows no environment snackbar
		switchTo(AppEnvironment.STAGE);
		assertNull(app.fragment(EnvironmentChangeDialogFragment.class));
		assertEquals(AppEnvironment.STAGE, SxDnConstants.getCurrentAppEnvironment());
		assertEquals(AppEnvironment.STAGE.ordinal(), DnApplication.getDevicePreferences().getAppEnvironment());
		app.runUntil("a request to STAGE held", () -> held.contains("https://stage.service.carshare.example/"));
		app.runUntil("the cities request failed after its retries", () -> {
			synchronized (app.events.events) {
				return app.events.events.stream().anyMatch(e -> e instanceof CityListRequestReturnedEvent && ((CityListRequestReturnedEvent) e).getError() != null);
			}
		});
		assertEquals("Error request failed", ShadowToast.getTextOfLatestToast());
		long citiesLoaded = MapJobSteps.requests(app, "GET /cities -> 200");
		switchTo(AppEnvironment.MOCK);
		app.runUntil("cities from the stand-in", () -> MapJobSteps.requests(app, "GET /cities -> 200") > citiesLoaded);
		assertEquals(AppEnvironment.MOCK, SxDnConstants.getCurrentAppEnvironment());
		assertEquals(AppEnvironment.MOCK.ordinal(), DnApplication.getDevicePreferences().getAppEnvironment());
	}
}
