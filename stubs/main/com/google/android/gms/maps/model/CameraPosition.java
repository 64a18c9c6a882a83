// Stand-in for Google Play services' CameraPosition (the Maps SDK is a renderer that cannot run here): target, zoom, tilt and bearing of a map camera.
package com.google.android.gms.maps.model;

public final class CameraPosition {
	public final LatLng target;
	public final float zoom;
	public final float tilt;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		if (target == null) {
			throw new NullPointerException("camera target must not be null");
		}
		this.target = target;
		this.zoom = zoom;
		this.tilt = tilt;
		float b = bearing % 360.0f;
		this.bearing = b < 0 ? b + 360.0f : b;
	}

	public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
		return new CameraPosition(target, zoom, 0.0f, 0.0f);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static Builder builder(CameraPosition camera) {
		return new Builder(camera);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CameraPosition)) return false;
		CameraPosition other = (CameraPosition) o;
		return target.equals(other.target) && Float.floatToIntBits(zoom) == Float.floatToIntBits(other.zoom)
				&& Float.floatToIntBits(tilt) == Float.floatToIntBits(other.tilt)
				&& Float.floatToIntBits(bearing) == Float.floatToIntBits(other.bearing);
	}

	@Override
	public int hashCode() {
		return ((target.hashCode() * 31 + Float.hashCode(zoom)) * 31 + Float.hashCode(tilt)) * 31 + Float.hashCode(bearing);
	}

	@Override
	public String toString() {
		return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}";
	}

	public static final class Builder {
		private LatLng target;
		private float zoom;
		private float tilt;
		private float bearing;

		public Builder() {
		}

		public Builder(CameraPosition previous) {
			this.target = previous.target;
			this.zoom = previous.zoom;
			this.tilt = previous.tilt;
			this.bearing = previous.bearing;
		}

		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public Builder tilt(float tilt) {
			this.tilt = tilt;
			return this;
		}

		public Builder bearing(float bearing) {
			this.bearing = bearing;
			return this;
		}

		public CameraPosition build() {
			return new CameraPosition(target, zoom, tilt, bearing);
		}
	}
}
