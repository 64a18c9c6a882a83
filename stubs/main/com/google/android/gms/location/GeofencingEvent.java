// Stand-in for Google Play services' GeofencingEvent (Play services is not here): reads the transition that GeofencingClient.triggerGeofenceTransitionForTesting put into the geofence PendingIntent's intent.
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {
	static final String EXTRA_TRANSITION = "com.google.android.gms.location.standin.EXTRA_TRANSITION";
	static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.standin.EXTRA_REQUEST_IDS";
	static final String EXTRA_LOCATION = "com.google.android.gms.location.standin.EXTRA_LOCATION";
	static final String EXTRA_ERROR_CODE = "com.google.android.gms.location.standin.EXTRA_ERROR_CODE";

	private final int errorCode;
	private final int transition;
	private final List<Geofence> triggeringGeofences;
	private final Location triggeringLocation;

	private GeofencingEvent(int errorCode, int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
		this.errorCode = errorCode;
		this.transition = transition;
		this.triggeringGeofences = triggeringGeofences;
		this.triggeringLocation = triggeringLocation;
	}

	public static GeofencingEvent fromIntent(Intent intent) {
		if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) {
			return null;
		}
		List<Geofence> geofences = new ArrayList<>();
		String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
		if (ids != null) {
			for (String id : ids) {
				Geofence registered = GeofencingClient.registeredGeofence(id);
				geofences.add(registered != null ? registered : new Geofence.Builder().setRequestId(id).build());
			}
		}
		return new GeofencingEvent(intent.getIntExtra(EXTRA_ERROR_CODE, -1), intent.getIntExtra(EXTRA_TRANSITION, -1), geofences,
				(Location) intent.getParcelableExtra(EXTRA_LOCATION));
	}

	public boolean hasError() {
		return errorCode != -1;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getGeofenceTransition() {
		return transition;
	}

	public List<Geofence> getTriggeringGeofences() {
		return triggeringGeofences;
	}

	public Location getTriggeringLocation() {
		return triggeringLocation;
	}
}
