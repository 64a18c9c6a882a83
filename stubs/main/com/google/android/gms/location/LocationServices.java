// Stand-in for Google Play services' LocationServices (Play services, the device's host program, is not here): the fused location calls hand on to Android's LocationManager (GPS and network providers), which Robolectric lets a test set.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationServices {
	public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

	public static final FusedLocationProviderApi FusedLocationApi = new FusedApi();

	private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

	private LocationServices() {
	}

	public static GeofencingClient getGeofencingClient(Context context) {
		return new GeofencingClient(context);
	}

	static LocationManager locationManager(Context context) {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	private static final class FusedApi implements FusedLocationProviderApi {
		private final Map<LocationListener, List<android.location.LocationListener>> registered = new HashMap<>();

		@Override
		public Location getLastLocation(GoogleApiClient client) {
			LocationManager manager = locationManager(client.getContext());
			if (manager == null) {
				return null;
			}
			Location best = null;
			for (String provider : PROVIDERS) {
				Location location;
				try {
					location = manager.getLastKnownLocation(provider);
				} catch (RuntimeException e) {
					location = null;
				}
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
			return best;
		}

		@Override
		public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
			Looper looper = Looper.myLooper();
			return requestLocationUpdates(client, request, listener, looper != null ? looper : Looper.getMainLooper());
		}

		@Override
		public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener, Looper looper) {
			if (listener == null) {
				return new PendingResult<>(new Status(Status.ERROR, "no listener"));
			}
			removeLocationUpdates(client, listener);
			LocationManager manager = locationManager(client.getContext());
			if (manager == null) {
				return new PendingResult<>(new Status(Status.ERROR, "no location manager"));
			}
			List<android.location.LocationListener> adapters = new ArrayList<>();
			for (String provider : PROVIDERS) {
				android.location.LocationListener adapter = new android.location.LocationListener() {
					@Override
					public void onLocationChanged(Location location) {
						listener.onLocationChanged(location);
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
					}

					@Override
					public void onProviderEnabled(String provider) {
					}

					@Override
					public void onProviderDisabled(String provider) {
					}
				};
				try {
					manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), adapter, looper);
					adapters.add(adapter);
				} catch (RuntimeException ignored) {
					// provider missing or permission not granted: no updates from it
				}
			}
			synchronized (registered) {
				registered.put(listener, adapters);
			}
			return new PendingResult<>(adapters.isEmpty() ? new Status(Status.ERROR, "no location provider") : Status.RESULT_SUCCESS);
		}

		@Override
		public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
			List<android.location.LocationListener> adapters;
			synchronized (registered) {
				adapters = registered.remove(listener);
			}
			if (adapters != null) {
				LocationManager manager = locationManager(client.getContext());
				for (android.location.LocationListener adapter : adapters) {
					try {
						manager.removeUpdates(adapter);
					} catch (RuntimeException ignored) {
					}
				}
			}
			return new PendingResult<>(Status.RESULT_SUCCESS);
		}
	}
}
