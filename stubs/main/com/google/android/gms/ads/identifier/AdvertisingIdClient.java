// Stand-in for Google Play services' advertising id client (Play services, the device's host program, is not here):
// there is no advertising id provider on this device, so asking for one fails as it does without Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		throw new IOException("Google Play services is not available on this device");
	}

	public static final class Info {
		private final String id;

		public Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}
