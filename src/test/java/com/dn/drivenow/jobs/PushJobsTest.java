package com.dn.drivenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.JobApp;
import com.dn.drivenow.notifications.NotificationType;
import com.dn.drivenow.notifications.service.DnFirebaseInstanceIDService;
import com.dn.drivenow.notifications.service.DnFirebaseMessagingService;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugin.lasttrips.LastTripsFragment;
import com.dn.drivenow.plugin.weburl.WebUrlFragment;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.salesforce.marketingcloud.MarketingCloudSdk;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

/** Device registration for push, plain, deep-link and Marketing Cloud pushes, the notification channels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushJobsTest {
	private JobApp app;

	@After
	public void tearDown() {
		app.stop();
	}

	static NotificationManager manager() {
		return (NotificationManager) DnApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static ShadowNotificationManager notifications() {
		return shadowOf(manager());
	}

	/** Firebase delivers a push message to the app's messaging service. */
	static void push(String... keysAndValues) {
		RemoteMessage.Builder message = new RemoteMessage.Builder("drivenow");
		for (int i = 0; i < keysAndValues.length; i += 2) message.addData(keysAndValues[i], keysAndValues[i + 1]);
		Robolectric.setupService(DnFirebaseMessagingService.class).onMessageReceived(message.build());
	}

	/** Android hands the tapped notification's intent to the running (singleTask) MainActivity. */
	static void tap(JobApp app, android.app.PendingIntent intent) {
		app.activity.onNewIntent(shadowOf(intent).getSavedIntent());
		app.run(2000);
	}

	/** A fresh install: no push token or installation saved on the device yet (the preferences object outlives a test). */
	private static JobApp startFreshInstall(String firebaseToken) {
		FirebaseInstanceId.setTokenForTesting(firebaseToken);
		DnApplication.getDevicePreferences().setDeviceToken(null);
		DnApplication.getDevicePreferences().setInstallationId(null);
		JobApp app = JobApp.start();
		app.runUntil("registered", () -> DnApplication.getDevicePreferences().getInstallationId() != null);
		return app;
	}

	private String installedToken(String id) {
		JsonObject installation = app.backend.installation(id);
		return installation == null ? null : installation.get("deviceToken").getAsString();
	}

	@Test
	public void deviceRegistersAtStartAndATokenRefreshUpdatesTheInstallation() {
		app = startFreshInstall("first-token");
		DnDevicePreferences device = DnApplication.getDevicePreferences();
		String id = device.getInstallationId();
		assertEquals("first-token", installedToken(id));
		assertTrue(app.backend.requestLog().contains("POST /installations -> 200"));
		assertEquals("fcm", app.backend.installation(id).get("pushType").getAsString());

		FirebaseInstanceId.setTokenForTesting("refreshed-token");
		Robolectric.setupService(DnFirebaseInstanceIDService.class).onTokenRefresh();
		app.runUntil("updated", () -> app.backend.requestLog().contains("PUT /installations/" + id + " -> 200"));
		assertEquals("refreshed-token", installedToken(id));
		assertEquals(id, device.getInstallationId());
	}

	@Test
	public void aFailedInstallationUpdateIsRetried() {
		app = startFreshInstall("first-token");
		MapJobSteps.waitForCityImages(app); // the start's requests are answered: the failure goes to the installation's update
		String id = DnApplication.getDevicePreferences().getInstallationId();
		app.backend.failNextRequestWith(503);
		FirebaseInstanceId.setTokenForTesting("token-after-outage");
		Robolectric.setupService(DnFirebaseInstanceIDService.class).onTokenRefresh();
		app.runUntil("first try failed", () -> app.backend.requestLog().contains("PUT /installations/" + id + " -> 503"));
		app.runUntil("retried after 5 s", () -> app.backend.requestLog().contains("PUT /installations/" + id + " -> 200"));
		assertEquals("token-after-outage", installedToken(id));
	}

	@Test
	public void aPlainPushBecomesANotificationThatOpensTheApp() {
		app = JobApp.start();
		MapJobSteps.waitForCityImages(app); // the start's requests are answered before the requests are counted
		push("title", "Welcome back", "body", "Berlin has 20 new cars.");
		app.run(500);

		Notification shown = notifications().getNotification(null, NotificationType.FIREBASE.getId());
		assertEquals("Welcome back", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotNull(manager().getNotificationChannel(shown.getChannelId()));
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals("com.dn.drivenow.MainActivity", opens.getComponent().getClassName());
		int requests = app.backend.requestLog().size();
		tap(app, shown.contentIntent);
		assertTrue(app.screen(), app.shows("fragment GMapsFragment"));
		assertEquals(requests, app.backend.requestLog().size());
	}

	@Test
	public void aDeepLinkPushOpensItsSectionWhenTapped() {
		app = JobApp.start();
		app.login();
		push("section_id", "lasttrips", "click_action", "go_to_section", "title", "Your trips", "body", "See your last trips");
		Notification shown = notifications().getNotification("lasttrips", NotificationType.ACCOUNT.getId());
		tap(app, shown.contentIntent);
		app.runUntil("last trips shown", () -> app.fragment(LastTripsFragment.class) != null);
		app.runUntil("last trips loaded", () -> app.backend.requestLog().stream().anyMatch(l -> l.startsWith("GET /v4/user/history") && l.endsWith("200")));
	}

	@Test
	public void aMarketingCloudPushGoesToItsSdkAndItsCloudPageOpens() {
		app = JobApp.start();
		app.run(2000);
		push("_sid", "SFMC", "_m", "m-42", "title", "Spring offer", "alert", "Drive for less", "_od", "https://www.example.com/cloudpage");
		app.run(500);

		List<java.util.Map<String, String>> handled = MarketingCloudSdk.getInstance().getPushMessageManager().getHandledMessagesForTesting();
		assertEquals("m-42", handled.get(0).get("_m"));
		Notification shown = notifications().getAllNotifications().get(0);
		tap(app, shown.contentIntent);
		app.runUntil("cloud page", () -> app.fragment(WebUrlFragment.class) != null);
	}

	@Test
	public void theAppCreatesItsNotificationChannels() {
		app = JobApp.start();
		List<String> channels = manager().getNotificationChannels().stream().map(NotificationChannel::getId).collect(Collectors.toList());

		for (NotificationType type : NotificationType.values()) {
			assertTrue(type + " " + channels, channels.contains(type.getChannelId()));
		}
		assertEquals(NotificationManager.IMPORTANCE_HIGH, manager().getNotificationChannel("car_radar").getImportance());
	}
}
