/*
 * Sorts cars by model name ignoring case, then breaks ties by licence plate using the
 * case-sensitive natural String order.
 */
package com.dn.drivenow.model;

import java.util.Comparator;

public class ModelNameAndLicensePlateComparator implements Comparator<Car> {

    @Override
    public int compare(Car car1, Car car2) {
        int modelNameResult = String.CASE_INSENSITIVE_ORDER.compare(car1.getModelName(), car2.getModelName());
        if (modelNameResult != 0) {
            return modelNameResult;
        }
        return car1.getLicensePlate().compareTo(car2.getLicensePlate());
    }
}
