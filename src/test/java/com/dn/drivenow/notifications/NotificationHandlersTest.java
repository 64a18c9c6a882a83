package com.dn.drivenow.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dn.drivenow.EventCollector;
import com.dn.drivenow.event.ReservationSilentNotificationReceivedEvent;
import com.dn.drivenow.notifications.handler.CarRadarNotificationHandler;
import com.dn.drivenow.notifications.model.ReservationSilentPayload;
import com.dn.drivenow.notifications.service.DnFirebaseMessagingService;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message goes through the handler chain of DnFirebaseMessagingService and becomes a notification or an event. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHandlersTest {
	private DnFirebaseMessagingService service;
	private ShadowNotificationManager notifications;
	private EventCollector collector;

	@Before
	public void setUp() {
		service = Robolectric.setupService(DnFirebaseMessagingService.class);
		Context context = RuntimeEnvironment.getApplication();
		notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		collector = EventCollector.register();
	}

	@After
	public void tearDown() {
		collector.unregister();
	}

	private void push(String... keysAndValues) {
		RemoteMessage.Builder message = new RemoteMessage.Builder("drivenow");
		for (int i = 0; i < keysAndValues.length; i += 2) {
			message.addData(keysAndValues[i], keysAndValues[i + 1]);
		}
		service.onMessageReceived(message.build());
	}

	private static String title(Notification notification) {
		return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE));
	}

	private static Intent tapIntent(Notification notification) {
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void aPlainMessageWithTitleAndBodyIsShownOthersAreDropped() {
		push("title", "Hello", "body", " ");
		assertEquals(0, notifications.size());

		push("title", "Hello", "body", "Your trip ended.");
		Notification shown = notifications.getNotification(null, NotificationType.FIREBASE.getId());
		assertEquals("Hello", title(shown));
		assertEquals("firebase", shown.getChannelId());
		assertEquals("com.drivenow.push_notification_group_default", shown.getGroup());
	}

	@Test
	public void aSectionMessageLinksToTheSectionOrSaysItIsNotAvailable() {
		push("section_id", "buypackages", "click_action", "go_to_section", "package_id", "PK7", "account", "business",
				"title", "Packages", "body", "New offer");
		Notification shown = notifications.getNotification("buypackages", NotificationType.ACCOUNT.getId());
		assertEquals("Packages", title(shown));
		Intent tap = tapIntent(shown);
		assertEquals("drivenow://mobile/buypackages/PK7?account=business", tap.getDataString());
		assertEquals(Intent.ACTION_VIEW, tap.getAction());

		push("section_id", "moon", "title", "Moon", "body", "Far away");
		assertNotNull(collector.first(NotificationPluginController.ShowNotificationEvent.class));
		assertEquals(1, notifications.size());
	}

	@Test
	public void aSilentReservationMessageIsPostedNotShown() {
		push("reservationId", "R1", "click_action", "reservation_pin_enabled", "message", "PIN on");
		ReservationSilentNotificationReceivedEvent event = collector.first(ReservationSilentNotificationReceivedEvent.class);
		assertEquals(ReservationSilentPayload.ClickAction.RESERVATION_PIN_ENABLED, event.getClickAction());
		assertEquals("R1", event.getReservationId());
		assertEquals("PIN on", event.getMessage());
		assertEquals(0, notifications.size());
	}

	@Test
	public void carRadarMessagesShowFoundAndNoCarNotificationsThatTheirTapsHide() {
		push("click_action", "radar_no_car", "title", "Car radar", "body", "No car found");
		Notification noCar = notifications.getNotification("NO_CAR", NotificationType.CAR_RADAR.getId());
		assertEquals("drivenow://mobile/carradar", tapIntent(noCar).getDataString());
		Intent delete = shadowOf(noCar.actions[0].actionIntent).getSavedIntent();
		assertEquals("drivenow://mobile/carradar?delete=true", delete.getDataString());

		push("click_action", "radar_found_car", "car_id", "C1", "parking_space_id", "P2", "title", "Car radar",
				"body", "Car found");
		Notification found = notifications.getNotification("C1", NotificationType.CAR_RADAR.getId());
		assertNull(notifications.getNotification("NO_CAR", NotificationType.CAR_RADAR.getId()));
		assertTrue(tapIntent(found).getDataString().startsWith("drivenow://mobile/cars/C1?"));
		assertTrue(tapIntent(found).getDataString().endsWith("&reserve=false&parkingSpaceId=P2"));
		assertTrue(shadowOf(found.actions[0].actionIntent).getSavedIntent().getDataString().contains("&reserve=true"));
		assertNotNull(notifications.getNotification("FOUND_CAR", NotificationType.CAR_RADAR.getId()));

		assertTrue(new CarRadarNotificationHandler().handlePushIntent(service, tapIntent(found)));
		assertNull(notifications.getNotification("C1", NotificationType.CAR_RADAR.getId()));
		assertNull(notifications.getNotification("FOUND_CAR", NotificationType.CAR_RADAR.getId()));
	}
}
