// Stand-in for Firebase's RemoteMessage (no Firebase backend is served here): a plain push message carrying a data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
	private final String to;
	private final String from;
	private final String messageId;
	private final Map<String, String> data;

	private RemoteMessage(String to, String from, String messageId, Map<String, String> data) {
		this.to = to;
		this.from = from;
		this.messageId = messageId;
		this.data = Collections.unmodifiableMap(new HashMap<>(data));
	}

	public Map<String, String> getData() {
		return data;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public String getMessageId() {
		return messageId;
	}

	@Override
	public String toString() {
		return "RemoteMessage{from=" + from + ", messageId=" + messageId + ", data=" + data + "}";
	}

	public static class Builder {
		private final String to;
		private final Map<String, String> data = new HashMap<>();
		private String from;
		private String messageId;

		public Builder(String to) {
			this.to = to;
		}

		public Builder addData(String key, String value) {
			data.put(key, value);
			return this;
		}

		public Builder setData(Map<String, String> data) {
			this.data.clear();
			this.data.putAll(data);
			return this;
		}

		public Builder clearData() {
			data.clear();
			return this;
		}

		public Builder setMessageId(String messageId) {
			this.messageId = messageId;
			return this;
		}

		/** Not in the real builder (the sender is set by the server); for tests. */
		public Builder setFrom(String from) {
			this.from = from;
			return this;
		}

		public RemoteMessage build() {
			return new RemoteMessage(to, from, messageId, data);
		}
	}
}
