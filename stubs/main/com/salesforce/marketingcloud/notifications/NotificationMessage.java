// Stand-in for Salesforce Marketing Cloud's NotificationMessage (the Marketing Cloud SDK is not served here): a push message's id, title, text and url.
package com.salesforce.marketingcloud.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NotificationMessage implements Parcelable {
	private final String id;
	private final String title;
	private final String alert;
	private final String url;
	private final Map<String, String> payload;

	public NotificationMessage(String id, String title, String alert, String url, Map<String, String> payload) {
		this.id = id;
		this.title = title;
		this.alert = alert;
		this.url = url;
		this.payload = payload == null ? Collections.<String, String>emptyMap() : Collections.unmodifiableMap(new HashMap<>(payload));
	}

	/** The message a Marketing Cloud push's data carries (_m id, title, alert, _od url). */
	public static NotificationMessage fromPushData(Map<String, String> data) {
		return new NotificationMessage(data.get("_m"), data.get("title"), data.get("alert"), data.get("_od"), data);
	}

	public String id() {
		return id;
	}

	public String title() {
		return title;
	}

	public String alert() {
		return alert;
	}

	public String url() {
		return url;
	}

	public Map<String, String> payload() {
		return payload;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(alert);
		dest.writeString(url);
		dest.writeInt(payload.size());
		for (Map.Entry<String, String> entry : payload.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
	}

	public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
		@Override
		public NotificationMessage createFromParcel(Parcel in) {
			String id = in.readString();
			String title = in.readString();
			String alert = in.readString();
			String url = in.readString();
			int size = in.readInt();
			Map<String, String> payload = new HashMap<>();
			for (int i = 0; i < size; i++) {
				payload.put(in.readString(), in.readString());
			}
			return new NotificationMessage(id, title, alert, url, payload);
		}

		@Override
		public NotificationMessage[] newArray(int size) {
			return new NotificationMessage[size];
		}
	};

	@Override
	public String toString() {
		return "NotificationMessage{id=" + id + ", title=" + title + ", alert=" + alert + ", url=" + url + "}";
	}
}
