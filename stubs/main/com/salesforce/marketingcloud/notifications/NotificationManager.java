// Stand-in for Salesforce Marketing Cloud's NotificationManager (the Marketing Cloud SDK is not served here): plain notification helpers.
package com.salesforce.marketingcloud.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

public class NotificationManager {
	public static final String EXTRA_MESSAGE = "com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE";
	public static final String DEFAULT_CHANNEL_ID = "com.salesforce.marketingcloud.DEFAULT_CHANNEL";

	public interface NotificationBuilder {
		NotificationCompat.Builder setupNotificationBuilder(Context context, NotificationMessage message);
	}

	/** No analytics are sent here: the app's own PendingIntent is handed back. */
	public static PendingIntent redirectIntentForAnalytics(Context context, PendingIntent pendingIntent, NotificationMessage message,
			boolean autoCancel) {
		return pendingIntent;
	}

	public static NotificationCompat.Builder getDefaultNotificationBuilder(Context context, NotificationMessage message, String channelId,
			int smallIconResId) {
		CharSequence title = message.title() != null ? message.title() : context.getApplicationInfo().loadLabel(context.getPackageManager());
		return new NotificationCompat.Builder(context, channelId != null ? channelId : DEFAULT_CHANNEL_ID)
				.setSmallIcon(smallIconResId)
				.setContentTitle(title)
				.setContentText(message.alert())
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message.alert()))
				.setAutoCancel(true);
	}

	public static NotificationMessage extractMessage(Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_MESSAGE)) {
			return null;
		}
		intent.setExtrasClassLoader(NotificationMessage.class.getClassLoader());
		return intent.getParcelableExtra(EXTRA_MESSAGE);
	}
}
