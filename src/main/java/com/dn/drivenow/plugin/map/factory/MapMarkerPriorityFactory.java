/*
 * Assigns a fixed priority number to each kind of map item. Callouts get 100100. The radar, cities
 * and user position sit between 100200 and 100400. Cars, parking spaces, stations, favourites and
 * searched addresses stay below 1000.
 */
package com.dn.drivenow.plugin.map.factory;

import android.location.Location;

import com.dn.drivenow.appkit.model.SxDnCarRadar;
import com.dn.drivenow.appkit.model.SxDnChargingStation;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnFuelStation;
import com.dn.drivenow.appkit.model.SxDnPublicTransportStation;
import com.dn.drivenow.appkit.model.SxDnSearchedAddress;
import com.dn.drivenow.model.Car;
import com.dn.drivenow.model.Favorite;
import com.dn.drivenow.model.ParkingSpace;

public class MapMarkerPriorityFactory {
	private static final float priorityOfCallout = 100100;
	private static final float priorityOfSelectedItem = 900;


	// Public methods

	public static float priorityOf(Car car, boolean selectedItem) {
		// A selected car takes the callout value, not priorityOfSelectedItem's 900.
		if (selectedItem) return priorityOfCallout;
		// Checks run in order, so a car with both handshake info and a special offer gets 650.
		if (car.getHandshakeInfo() != null) {
			return 650;
		} else if (car.hasSpecialOffer()) {
			return 600;
		} else if (car.isCar2GoCar()) {
			return 400;
		}
		return 500;
	}

	public static float priorityOf(SxDnCarRadar sxDnCarRadar) {
		return 100000 + 400;
	}

	public static float priorityOf(SxDnCity sxDnCity) {
		if (sxDnCity.hasDriveNowCars()) {
			return 100000 + 200;
		}
		return 100000 + 250;
	}

	public static float priorityOf(Location userPositionIcon) {
		return 100000 + 300;
	}

	public static float priorityOf(ParkingSpace parkingSpace) {
		if (parkingSpace.isMobilityStation()) {
			// 1050 - 630 = 420, below DriveNow-and-car2go spaces (710 - 160 = 550), car2go spaces
			// (1050 - 600 = 450) and other spaces (700).
			return 1050 - 630;
		} else if (parkingSpace.isDriveNowAndCar2Go()) {
			return (710 - 160);
		} else if (parkingSpace.isCar2Go()) {
			return 1050 - 600;
		}
		return 700;
	}

	public static float priorityOf(SxDnSearchedAddress sxDnSearchedAddress) {
		return 800;
	}

	public static float priorityOf(Favorite favorite) {
		return 800;
	}

	/**
	 * Any other object, including null, falls through to 500, because instanceof is false for
	 * null.
	 */
	public static float priorityOfStation(Object station) {
		if (station instanceof SxDnChargingStation) {
			return 350;
		}
		if (station instanceof SxDnFuelStation) {
			return 300;
		}
		if (station instanceof SxDnPublicTransportStation) {
			return 200;
		}
		return 500;
	}

	public static float priorityOfCallout() {
		return priorityOfCallout;
	}

	public static float priorityOfSelectedItem() {
		return priorityOfSelectedItem;
	}
}
