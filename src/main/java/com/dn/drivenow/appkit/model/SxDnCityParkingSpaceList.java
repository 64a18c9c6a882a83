/*
 * Concrete, non-generic list type for SxDnParkingSpace entries, adding no behavior.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public class SxDnCityParkingSpaceList extends ArrayList<SxDnParkingSpace> {
}
