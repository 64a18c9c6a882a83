/*
 * Picks a car's marker icon by testing its flags in a fixed order, so the first flag that matches
 * decides the icon.
 */
package com.dn.drivenow.plugin.map.marker;

import com.dn.drivenow.model.Car;

public class CarMarkerIconFactory {

    public static MapMarkerIcon createCarMarkerIcon(Car car) {
        // A Car2Go car gets its own icon even if it can also do a handshake or has a special
        // offer, and handshake outranks special offer.
        if (car.isCar2GoCar()) {
            return new Car2GoMarkerIcon();
        } else if (car.canDoHandshake()) {
            return new DriveNowCarMarkerIconHandshake();
        } else if (car.hasSpecialOffer()) {
            return new DriveNowCarMarkerIconSpecialOffer();
        } else {
            return createDriveNowMarkerFromNormalCar(car);
        }
    }

    public static MapMarkerIcon createDriveNowMarkerFromNormalCar(Car car) {
        // Electric is tested before MINI, so an electric MINI shows the electric icon; BMW is the
        // fallback.
        if (car.isElectric()) {
            return new DriveNowCarMarkerIconElectric();
        } else if (car.isMini()) {
            return new DriveNowCarMarkerIconMINI();
        } else {
            return new DriveNowCarMarkerIconBMW();
        }
    }
}
