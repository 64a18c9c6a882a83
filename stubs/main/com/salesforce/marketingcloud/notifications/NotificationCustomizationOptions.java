// Stand-in for Salesforce Marketing Cloud's NotificationCustomizationOptions (the Marketing Cloud SDK is not served here): the app's notification builder.
package com.salesforce.marketingcloud.notifications;

public final class NotificationCustomizationOptions {
	private final NotificationManager.NotificationBuilder notificationBuilder;

	private NotificationCustomizationOptions(NotificationManager.NotificationBuilder notificationBuilder) {
		this.notificationBuilder = notificationBuilder;
	}

	public static NotificationCustomizationOptions create(NotificationManager.NotificationBuilder notificationBuilder) {
		return new NotificationCustomizationOptions(notificationBuilder);
	}

	public NotificationManager.NotificationBuilder getNotificationBuilder() {
		return notificationBuilder;
	}
}
