/*
 * Orders cars so non-car2go cars come before car2go ones, because Boolean.compare ranks false
 * first.
 */
package com.dn.drivenow.model;

import java.util.Comparator;

public class CarGroupComparator implements Comparator<Car> {

    @Override
    public int compare(Car car1, Car car2) {
        return Boolean.compare(car1.isCar2GoCar(), car2.isCar2GoCar());
    }
}
