// Stand-in for Google Play services' GoogleApiClient (Play services, the device's host program, is not here): connect() succeeds on the main looper when GoogleApiAvailability answers SUCCESS and otherwise fails with that answer.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private static final int DISCONNECTED = 0;
	private static final int CONNECTING = 1;
	private static final int CONNECTED = 2;

	private final Context context;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private final List<Api<?>> apis;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile int state = DISCONNECTED;

	GoogleApiClient(Builder builder) {
		this.context = builder.context;
		this.connectionCallbacks = new ArrayList<>(builder.connectionCallbacks);
		this.failedListeners = new ArrayList<>(builder.failedListeners);
		this.apis = new ArrayList<>(builder.apis);
	}

	public Context getContext() {
		return context;
	}

	public boolean hasConnectedApi(Api<?> api) {
		return state == CONNECTED && apis.contains(api);
	}

	public void connect() {
		if (state != DISCONNECTED) {
			return;
		}
		state = CONNECTING;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state != CONNECTING) {
					return;
				}
				int answer = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
				if (answer == ConnectionResult.SUCCESS) {
					state = CONNECTED;
					for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
						callbacks.onConnected(null);
					}
				} else {
					state = DISCONNECTED;
					ConnectionResult result = new ConnectionResult(answer, null,
							GoogleApiAvailability.getInstance().getErrorString(answer));
					for (OnConnectionFailedListener listener : new ArrayList<>(failedListeners)) {
						listener.onConnectionFailed(result);
					}
				}
			}
		});
	}

	public void disconnect() {
		state = DISCONNECTED;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	public boolean isConnected() {
		return state == CONNECTED;
	}

	public boolean isConnecting() {
		return state == CONNECTING;
	}

	public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
		connectionCallbacks.add(callbacks);
	}

	public void unregisterConnectionCallbacks(ConnectionCallbacks callbacks) {
		connectionCallbacks.remove(callbacks);
	}

	public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
		failedListeners.add(listener);
	}

	public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
		failedListeners.remove(listener);
	}

	public interface ConnectionCallbacks {
		int CAUSE_SERVICE_DISCONNECTED = 1;
		int CAUSE_NETWORK_LOST = 2;

		void onConnected(android.os.Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final Context context;
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
		private final List<Api<?>> apis = new ArrayList<>();

		public Builder(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		public Builder addApi(Api<? extends Api.ApiOptions.NotRequiredOptions> api) {
			apis.add(api);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
