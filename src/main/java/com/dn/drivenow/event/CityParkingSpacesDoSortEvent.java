/*
 * Hands over a list of parking spaces to be sorted; the list reference is stored as given, so
 * later changes made by the sender stay visible here.
 */
package com.dn.drivenow.event;

import com.dn.drivenow.model.ParkingSpace;

import java.util.List;

/**
 * City parking spaces request sort event.
 */
public class CityParkingSpacesDoSortEvent {

    public final List<ParkingSpace> parkingSpaces;

    public CityParkingSpacesDoSortEvent(List<ParkingSpace> parkingSpaces) {
        this.parkingSpaces = parkingSpaces;
    }

    public List<ParkingSpace> getParkingSpaces() {
        return parkingSpaces;
    }
}
