// Stand-in for Salesforce Marketing Cloud's RegistrationManager (the Marketing Cloud SDK is not served here): keeps the contact key and attributes in memory.
package com.salesforce.marketingcloud.registration;

import java.util.HashMap;
import java.util.Map;

public class RegistrationManager {
	private String contactKey;
	private final Map<String, String> attributes = new HashMap<>();

	public synchronized String getContactKey() {
		return contactKey;
	}

	public synchronized Map<String, String> getAttributes() {
		return new HashMap<>(attributes);
	}

	public Editor edit() {
		return new Editor();
	}

	public class Editor {
		private boolean contactKeySet;
		private String newContactKey;
		private final Map<String, String> setAttributes = new HashMap<>();
		private final Map<String, Boolean> clearedAttributes = new HashMap<>();

		public Editor setContactKey(String contactKey) {
			this.contactKeySet = true;
			this.newContactKey = contactKey;
			return this;
		}

		public Editor setAttribute(String key, String value) {
			setAttributes.put(key, value);
			clearedAttributes.remove(key);
			return this;
		}

		public Editor clearAttribute(String key) {
			setAttributes.remove(key);
			clearedAttributes.put(key, Boolean.TRUE);
			return this;
		}

		public boolean commit() {
			synchronized (RegistrationManager.this) {
				if (contactKeySet) {
					contactKey = newContactKey;
				}
				for (String key : clearedAttributes.keySet()) {
					attributes.remove(key);
				}
				attributes.putAll(setAttributes);
			}
			return true;
		}
	}
}
