// Stand-in for Salesforce Marketing Cloud's PushMessageManager (the Marketing Cloud SDK is not served here): recognises Marketing Cloud pushes (_sid = SFMC) and shows them through the app's NotificationBuilder.
package com.salesforce.marketingcloud.messages.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessageManager {
	private final Context context;
	private final MarketingCloudConfig config;
	private final List<Map<String, String>> handledMessages = new ArrayList<>();
	private int nextNotificationId = 1;

	/** Made by the stand-in MarketingCloudSdk. */
	public PushMessageManager(Context context, MarketingCloudConfig config) {
		this.context = context;
		this.config = config;
	}

	public static boolean isMarketingCloudPush(Map<String, String> data) {
		return data != null && "SFMC".equals(data.get("_sid"));
	}

	public boolean handleMessage(Map<String, String> data) {
		if (!isMarketingCloudPush(data)) {
			return false;
		}
		synchronized (handledMessages) {
			handledMessages.add(new HashMap<>(data));
		}
		if (context != null && config != null && config.notificationCustomizationOptions() != null
				&& config.notificationCustomizationOptions().getNotificationBuilder() != null) {
			NotificationMessage message = NotificationMessage.fromPushData(data);
			NotificationCompat.Builder builder = config.notificationCustomizationOptions().getNotificationBuilder()
					.setupNotificationBuilder(context, message);
			if (builder != null) {
				show(builder.build());
			}
		}
		return true;
	}

	/** Test hook: the data of the Marketing Cloud pushes handled so far. */
	public List<Map<String, String>> getHandledMessagesForTesting() {
		synchronized (handledMessages) {
			return new ArrayList<>(handledMessages);
		}
	}

	private void show(Notification notification) {
		android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}
		if (Build.VERSION.SDK_INT >= 26 && notification.getChannelId() != null
				&& manager.getNotificationChannel(notification.getChannelId()) == null) {
			manager.createNotificationChannel(new NotificationChannel(notification.getChannelId(), notification.getChannelId(),
					android.app.NotificationManager.IMPORTANCE_DEFAULT));
		}
		manager.notify("marketingcloud", nextNotificationId++, notification);
	}
}
