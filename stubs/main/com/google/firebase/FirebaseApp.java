// Stand-in for Firebase's FirebaseApp (no Firebase backend is served here): holds the application context the other stand-ins use.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	public static final String DEFAULT_APP_NAME = "[DEFAULT]";

	private static FirebaseApp defaultApp;

	private final Context applicationContext;

	private FirebaseApp(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	public static synchronized FirebaseApp initializeApp(Context context) {
		if (defaultApp == null) {
			Context app = context.getApplicationContext();
			defaultApp = new FirebaseApp(app != null ? app : context);
		}
		return defaultApp;
	}

	/** The default app; without initializeApp it takes the running Application (as the real one's start-up provider would). */
	public static synchronized FirebaseApp getInstance() {
		if (defaultApp == null) {
			Context application = currentApplication();
			if (application == null) {
				throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
			}
			defaultApp = new FirebaseApp(application);
		}
		return defaultApp;
	}

	public Context getApplicationContext() {
		return applicationContext;
	}

	public String getName() {
		return DEFAULT_APP_NAME;
	}

	private static Context currentApplication() {
		try {
			Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
			return (Context) application;
		} catch (Exception e) {
			return null;
		}
	}
}
