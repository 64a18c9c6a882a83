/*
 * Names the type for an ArrayList of past trip items; it adds no behavior.
 */
package com.dn.drivenow.appkit.model.lasttrips;

import java.util.ArrayList;

public class SxDnLastTrips extends ArrayList<SxDnLastTripItem> {
}
