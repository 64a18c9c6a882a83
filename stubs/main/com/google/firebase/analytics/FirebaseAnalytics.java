// Stand-in for Firebase's FirebaseAnalytics (no Firebase backend is served here): keeps the logged events and user properties in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
	private static FirebaseAnalytics instance;

	private final List<Event> events = new ArrayList<>();
	private final Map<String, String> userProperties = new HashMap<>();
	private String userId;
	private String currentScreen;
	private boolean collectionEnabled = true;

	private FirebaseAnalytics() {
	}

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new FirebaseAnalytics();
		}
		return instance;
	}

	public synchronized void logEvent(String name, Bundle params) {
		if (collectionEnabled) {
			events.add(new Event(name, params == null ? null : new Bundle(params)));
		}
	}

	public synchronized void setUserProperty(String name, String value) {
		if (value == null) {
			userProperties.remove(name);
		} else {
			userProperties.put(name, value);
		}
	}

	public synchronized void setUserId(String id) {
		userId = id;
	}

	public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		currentScreen = screenName;
	}

	public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}

	public synchronized void resetAnalyticsData() {
		events.clear();
		userProperties.clear();
		userId = null;
		currentScreen = null;
	}

	/** Test hook: the events logged so far. */
	public synchronized List<Event> getLoggedEventsForTesting() {
		return new ArrayList<>(events);
	}

	/** Test hook: the user properties set so far. */
	public synchronized Map<String, String> getUserPropertiesForTesting() {
		return new HashMap<>(userProperties);
	}

	/** Test hook: the user id and current screen last set. */
	public synchronized String getUserIdForTesting() {
		return userId;
	}

	public synchronized String getCurrentScreenForTesting() {
		return currentScreen;
	}

	public static final class Event {
		public final String name;
		public final Bundle params;

		Event(String name, Bundle params) {
			this.name = name;
			this.params = params;
		}

		@Override
		public String toString() {
			return name + " " + params;
		}
	}
}
