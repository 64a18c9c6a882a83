// Stand-in for Crashlytics (Fabric's crash reporter is not served here): keeps what is logged in memory instead of sending it.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.List;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
	private static final List<Throwable> LOGGED_EXCEPTIONS = new ArrayList<>();
	private static final List<String> LOGGED_MESSAGES = new ArrayList<>();

	@Override
	public String getIdentifier() {
		return "com.crashlytics.sdk.android:crashlytics";
	}

	@Override
	public String getVersion() {
		return "stand-in";
	}

	public static void logException(Throwable throwable) {
		if (throwable == null) {
			return;
		}
		synchronized (LOGGED_EXCEPTIONS) {
			LOGGED_EXCEPTIONS.add(throwable);
		}
	}

	public static void log(String message) {
		synchronized (LOGGED_MESSAGES) {
			LOGGED_MESSAGES.add(message);
		}
	}

	/** Test hook: the exceptions logged so far. */
	public static List<Throwable> getLoggedExceptionsForTesting() {
		synchronized (LOGGED_EXCEPTIONS) {
			return new ArrayList<>(LOGGED_EXCEPTIONS);
		}
	}

	/** Test hook: the messages logged so far. */
	public static List<String> getLoggedMessagesForTesting() {
		synchronized (LOGGED_MESSAGES) {
			return new ArrayList<>(LOGGED_MESSAGES);
		}
	}

	/** Test hook: forgets what was logged. */
	public static void clearForTesting() {
		synchronized (LOGGED_EXCEPTIONS) {
			LOGGED_EXCEPTIONS.clear();
		}
		synchronized (LOGGED_MESSAGES) {
			LOGGED_MESSAGES.clear();
		}
	}
}
