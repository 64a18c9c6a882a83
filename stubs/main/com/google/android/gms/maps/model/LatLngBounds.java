// Stand-in for Google Play services' LatLngBounds (the Maps SDK is a renderer that cannot run here): a latitude/longitude rectangle.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class LatLngBounds implements Parcelable {
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static Builder builder() {
		return new Builder();
	}

	public boolean contains(LatLng point) {
		return southwest.latitude <= point.latitude && point.latitude <= northeast.latitude && containsLongitude(point.longitude);
	}

	private boolean containsLongitude(double lng) {
		if (southwest.longitude <= northeast.longitude) {
			return southwest.longitude <= lng && lng <= northeast.longitude;
		}
		return southwest.longitude <= lng || lng <= northeast.longitude;
	}

	public LatLng getCenter() {
		double lat = (southwest.latitude + northeast.latitude) / 2.0;
		double east = northeast.longitude;
		double west = southwest.longitude;
		if (west > east) {
			east += 360.0;
		}
		return new LatLng(lat, (west + east) / 2.0);
	}

	public LatLngBounds including(LatLng point) {
		return new Builder().include(southwest).include(northeast).include(point).build();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LatLngBounds && southwest.equals(((LatLngBounds) o).southwest) && northeast.equals(((LatLngBounds) o).northeast);
	}

	@Override
	public int hashCode() {
		return southwest.hashCode() * 31 + northeast.hashCode();
	}

	@Override
	public String toString() {
		return "LatLngBounds{southwest=" + southwest + ", northeast=" + northeast + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		southwest.writeToParcel(dest, flags);
		northeast.writeToParcel(dest, flags);
	}

	public static final Creator<LatLngBounds> CREATOR = new Creator<LatLngBounds>() {
		@Override
		public LatLngBounds createFromParcel(Parcel in) {
			LatLng sw = LatLng.CREATOR.createFromParcel(in);
			return new LatLngBounds(sw, LatLng.CREATOR.createFromParcel(in));
		}

		@Override
		public LatLngBounds[] newArray(int size) {
			return new LatLngBounds[size];
		}
	};

	public static final class Builder {
		private double south = Double.POSITIVE_INFINITY;
		private double north = Double.NEGATIVE_INFINITY;
		private double west = Double.NaN;
		private double east = Double.NaN;

		public Builder include(LatLng point) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			if (Double.isNaN(west)) {
				west = point.longitude;
				east = point.longitude;
			} else if (!new LatLngBounds(new LatLng(0, west), new LatLng(0, east)).containsLongitude(point.longitude)) {
				if (((west - point.longitude) % 360.0 + 360.0) % 360.0 < ((point.longitude - east) % 360.0 + 360.0) % 360.0) {
					west = point.longitude;
				} else {
					east = point.longitude;
				}
			}
			return this;
		}

		public LatLngBounds build() {
			if (Double.isNaN(west)) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
