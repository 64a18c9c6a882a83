/*
 * Converts appkit parking spaces into ParkingSpace models, either one at a time or as an
 * order-preserving list.
 */
package com.dn.drivenow.util.wrapper;

import com.dn.drivenow.appkit.model.SxDnParkingSpace;
import com.dn.drivenow.model.ParkingSpace;

import java.util.ArrayList;
import java.util.List;

public class ParkingSpaceWrapperUtils {

    public static ParkingSpace wrapParkingSpace(SxDnParkingSpace sxDnParkingSpace) {
        // Every wrapped space gets false and null for the two extra constructor arguments. Callers
        // needing other values must construct ParkingSpace directly.
        return new ParkingSpace(sxDnParkingSpace, false, null);
    }

    public static List<ParkingSpace> wrapParkingSpaceList(List<SxDnParkingSpace> sxDnParkingSpaces) {
        List<ParkingSpace> parkingSpaces = new ArrayList<>();
        for (SxDnParkingSpace sxDnParkingSpace : sxDnParkingSpaces) {
            parkingSpaces.add(wrapParkingSpace(sxDnParkingSpace));
        }
        return parkingSpaces;
    }
}
