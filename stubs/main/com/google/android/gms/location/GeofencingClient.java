// Stand-in for Google Play services' GeofencingClient (Play services, the device's host program, is not here): keeps the added geofences and their PendingIntents; a test fires a transition with triggerGeofenceTransitionForTesting.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
	private static final Map<String, Registration> REGISTERED = new LinkedHashMap<>();

	GeofencingClient(Context context) {
	}

	public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
		synchronized (REGISTERED) {
			for (Geofence geofence : request.getGeofences()) {
				REGISTERED.put(geofence.getRequestId(), new Registration(geofence, pendingIntent));
			}
		}
		return Tasks.forResult(null);
	}

	public Task<Void> removeGeofences(PendingIntent pendingIntent) {
		synchronized (REGISTERED) {
			Iterator<Registration> iterator = REGISTERED.values().iterator();
			while (iterator.hasNext()) {
				if (iterator.next().pendingIntent.equals(pendingIntent)) {
					iterator.remove();
				}
			}
		}
		return Tasks.forResult(null);
	}

	public Task<Void> removeGeofences(List<String> requestIds) {
		synchronized (REGISTERED) {
			for (String id : requestIds) {
				REGISTERED.remove(id);
			}
		}
		return Tasks.forResult(null);
	}

	static Geofence registeredGeofence(String requestId) {
		synchronized (REGISTERED) {
			Registration registration = REGISTERED.get(requestId);
			return registration == null ? null : registration.geofence;
		}
	}

	/** Test hook: the geofences added and not removed. */
	public static List<Geofence> getRegisteredGeofencesForTesting() {
		List<Geofence> result = new ArrayList<>();
		synchronized (REGISTERED) {
			for (Registration registration : REGISTERED.values()) {
				result.add(registration.geofence);
			}
		}
		return result;
	}

	/** Test hook: forgets every added geofence. */
	public static void clearForTesting() {
		synchronized (REGISTERED) {
			REGISTERED.clear();
		}
	}

	/**
	 * Test hook: sends the PendingIntent of the geofence with that id, with a transition that GeofencingEvent.fromIntent reads.
	 * Returns false if no such geofence is registered.
	 */
	public static boolean triggerGeofenceTransitionForTesting(Context context, String requestId, int transition, Location location) {
		Registration registration;
		synchronized (REGISTERED) {
			registration = REGISTERED.get(requestId);
		}
		if (registration == null) {
			return false;
		}
		Intent fillIn = new Intent();
		fillIn.putExtra(GeofencingEvent.EXTRA_TRANSITION, transition);
		fillIn.putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{requestId});
		fillIn.putExtra(GeofencingEvent.EXTRA_ERROR_CODE, -1);
		if (location != null) {
			fillIn.putExtra(GeofencingEvent.EXTRA_LOCATION, location);
		}
		try {
			registration.pendingIntent.send(context, 0, fillIn);
			return true;
		} catch (PendingIntent.CanceledException e) {
			return false;
		}
	}

	private static final class Registration {
		final Geofence geofence;
		final PendingIntent pendingIntent;

		Registration(Geofence geofence, PendingIntent pendingIntent) {
			this.geofence = geofence;
			this.pendingIntent = pendingIntent;
		}
	}
}
