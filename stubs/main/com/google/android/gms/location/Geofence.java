// Stand-in for Google Play services' Geofence (Play services is not here): a circular region with an id and the transitions to report.
package com.google.android.gms.location;

public interface Geofence {
	int GEOFENCE_TRANSITION_ENTER = 1;
	int GEOFENCE_TRANSITION_EXIT = 2;
	int GEOFENCE_TRANSITION_DWELL = 4;
	long NEVER_EXPIRE = -1L;

	String getRequestId();

	double getLatitude();

	double getLongitude();

	float getRadius();

	int getTransitionTypes();

	long getExpirationDuration();

	final class Builder {
		private String requestId;
		private double latitude;
		private double longitude;
		private float radius;
		private int transitionTypes;
		private long expirationDuration = NEVER_EXPIRE;
		private int loiteringDelay;
		private int notificationResponsiveness;

		public Builder setRequestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		public Builder setCircularRegion(double latitude, double longitude, float radius) {
			this.latitude = latitude;
			this.longitude = longitude;
			this.radius = radius;
			return this;
		}

		public Builder setTransitionTypes(int transitionTypes) {
			this.transitionTypes = transitionTypes;
			return this;
		}

		public Builder setExpirationDuration(long durationMillis) {
			this.expirationDuration = durationMillis;
			return this;
		}

		public Builder setLoiteringDelay(int loiteringDelayMs) {
			this.loiteringDelay = loiteringDelayMs;
			return this;
		}

		public Builder setNotificationResponsiveness(int notificationResponsivenessMs) {
			this.notificationResponsiveness = notificationResponsivenessMs;
			return this;
		}

		public Geofence build() {
			if (requestId == null) {
				throw new IllegalArgumentException("Request ID not set.");
			}
			final String id = requestId;
			final double lat = latitude;
			final double lng = longitude;
			final float r = radius;
			final int transitions = transitionTypes;
			final long expiration = expirationDuration;
			return new Geofence() {
				@Override
				public String getRequestId() {
					return id;
				}

				@Override
				public double getLatitude() {
					return lat;
				}

				@Override
				public double getLongitude() {
					return lng;
				}

				@Override
				public float getRadius() {
					return r;
				}

				@Override
				public int getTransitionTypes() {
					return transitions;
				}

				@Override
				public long getExpirationDuration() {
					return expiration;
				}

				@Override
				public String toString() {
					return "Geofence{" + id + " " + lat + "," + lng + " r=" + r + " transitions=" + transitions + "}";
				}
			};
		}
	}
}
