// Stand-in for Google Play services' LocationRequest (Play services is not here): the priority, intervals and displacement of location updates.
package com.google.android.gms.location;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;
	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;
	public static final int PRIORITY_LOW_POWER = 104;
	public static final int PRIORITY_NO_POWER = 105;

	private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
	private long interval = 3600000L;
	private long fastestInterval = 600000L;
	private float smallestDisplacement;

	public LocationRequest() {
	}

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public LocationRequest setInterval(long millis) {
		this.interval = millis;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	public LocationRequest setFastestInterval(long millis) {
		this.fastestInterval = millis;
		return this;
	}

	public long getFastestInterval() {
		return fastestInterval;
	}

	public LocationRequest setSmallestDisplacement(float meters) {
		this.smallestDisplacement = meters;
		return this;
	}

	public float getSmallestDisplacement() {
		return smallestDisplacement;
	}

	@Override
	public String toString() {
		return "LocationRequest{priority=" + priority + ", interval=" + interval + ", fastestInterval=" + fastestInterval
				+ ", smallestDisplacement=" + smallestDisplacement + "}";
	}
}
