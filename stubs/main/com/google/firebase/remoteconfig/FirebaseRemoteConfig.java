// Stand-in for Firebase's FirebaseRemoteConfig (no Firebase backend is served here): defaults come from the XML the app passes, fetch completes successfully with no server (handing on values a test set with setServerValueForTesting), getters read active values then defaults.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
	public static final String DEFAULT_VALUE_FOR_STRING = "";
	public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
	public static final long DEFAULT_VALUE_FOR_LONG = 0L;
	public static final double DEFAULT_VALUE_FOR_DOUBLE = 0.0;

	private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern FALSE = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

	private static final Map<String, String> SERVER_VALUES = new HashMap<>();
	private static FirebaseRemoteConfig instance;

	private final Map<String, String> defaults = new HashMap<>();
	private final Map<String, String> active = new HashMap<>();
	private Map<String, String> fetched;
	private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

	private FirebaseRemoteConfig() {
	}

	public static synchronized FirebaseRemoteConfig getInstance() {
		if (instance == null) {
			instance = new FirebaseRemoteConfig();
		}
		return instance;
	}

	/** Test hook: a value the stand-in "server" hands out on the next fetch (active after activateFetched). */
	public static void setServerValueForTesting(String key, String value) {
		synchronized (SERVER_VALUES) {
			SERVER_VALUES.put(key, value);
		}
	}

	/** Test hook: forgets the server values and the instance (its defaults, fetched and active values). */
	public static synchronized void resetForTesting() {
		synchronized (SERVER_VALUES) {
			SERVER_VALUES.clear();
		}
		instance = null;
	}

	public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
		this.settings = settings;
	}

	public FirebaseRemoteConfigSettings getConfigSettings() {
		return settings;
	}

	public synchronized void setDefaults(Map<String, Object> defaults) {
		this.defaults.clear();
		for (Map.Entry<String, Object> entry : defaults.entrySet()) {
			this.defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
	}

	/** Reads &lt;defaultsMap&gt;&lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt;... from the XML resource. */
	public synchronized void setDefaults(int resourceId) {
		Map<String, String> read = new HashMap<>();
		XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId);
		try {
			String tag = null;
			String key = null;
			String value = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					tag = parser.getName();
					if ("entry".equals(tag)) {
						key = null;
						value = null;
					}
				} else if (event == XmlPullParser.TEXT) {
					if ("key".equals(tag)) {
						key = parser.getText().trim();
					} else if ("value".equals(tag)) {
						value = parser.getText();
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("entry".equals(parser.getName()) && key != null) {
						read.put(key, value != null ? value : "");
					}
					tag = null;
				}
				event = parser.next();
			}
		} catch (Exception e) {
			throw new IllegalStateException("cannot read remote config defaults " + resourceId, e);
		} finally {
			parser.close();
		}
		defaults.clear();
		defaults.putAll(read);
	}

	public Task<Void> fetch() {
		return fetch(0L);
	}

	public Task<Void> fetch(long cacheExpirationSeconds) {
		synchronized (this) {
			synchronized (SERVER_VALUES) {
				fetched = new HashMap<>(SERVER_VALUES);
			}
		}
		return Tasks.forResult(null);
	}

	public synchronized boolean activateFetched() {
		if (fetched == null) {
			return false;
		}
		active.clear();
		active.putAll(fetched);
		fetched = null;
		return true;
	}

	public synchronized String getString(String key) {
		String value = raw(key);
		return value != null ? value : DEFAULT_VALUE_FOR_STRING;
	}

	public synchronized boolean getBoolean(String key) {
		String value = raw(key);
		if (value == null) {
			return DEFAULT_VALUE_FOR_BOOLEAN;
		}
		if (TRUE.matcher(value.trim()).matches()) {
			return true;
		}
		if (FALSE.matcher(value.trim()).matches()) {
			return false;
		}
		return DEFAULT_VALUE_FOR_BOOLEAN;
	}

	public synchronized long getLong(String key) {
		String value = raw(key);
		if (value == null) {
			return DEFAULT_VALUE_FOR_LONG;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return DEFAULT_VALUE_FOR_LONG;
		}
	}

	public synchronized double getDouble(String key) {
		String value = raw(key);
		if (value == null) {
			return DEFAULT_VALUE_FOR_DOUBLE;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return DEFAULT_VALUE_FOR_DOUBLE;
		}
	}

	private String raw(String key) {
		if (active.containsKey(key)) {
			return active.get(key);
		}
		return defaults.get(key);
	}
}
