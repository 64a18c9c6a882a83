/*
 * Converts appkit SxDnCar objects into app Car models and attaches an image URL whose density
 * placeholder has been resolved through UrlWrapperUtils.
 */
package com.dn.drivenow.util.wrapper;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.model.Car;

import java.util.ArrayList;
import java.util.List;

public class CarWrapperUtils {

    public static Car wrapCar(SxDnCar sxDnCar) {
        Car car = new Car(sxDnCar);
        // The URL is computed from the source car, so the provider-specific placeholder handling
        // in getCarImageUrl applies.
        car.setAdjustedCarImageUrl(UrlWrapperUtils.getCarImageUrl(sxDnCar));
        return car;
    }

    public static List<Car> wrapCarList(List<SxDnCar> sxDnCars) {
        List<Car> cars = new ArrayList<>();
        // Output keeps input order one-to-one, and a null list throws NullPointerException.
        for (SxDnCar sxDnCar : sxDnCars) {
            cars.add(wrapCar(sxDnCar));
        }
        return cars;
    }
}
