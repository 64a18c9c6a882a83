/*
 * Concrete, non-generic list type for SxDnCar entries, adding no behavior.
 */
package com.dn.drivenow.appkit.model;

import java.util.ArrayList;

public class SxDnCityCarList extends ArrayList<SxDnCar> {
}
