/*
 * Contract for rental items that expose an optional location, while DefaultImpls gives static
 * fallbacks that read latitude and longitude through getLocation so implementers can delegate to
 * them.
 */
package com.dn.drivenow.appkit.model;

public interface LocationBasedRentalItem {

    SxDnLocation getLocation();

    float getLatitude();

    float getLongitude();

    public static final class DefaultImpls {

        public static float getLatitude(LocationBasedRentalItem item) {
            SxDnLocation location = item.getLocation();

            if (location != null) {
                return location.getLatitude();
            }

            // A null location yields 0f, the same value as a real coordinate of zero.
            return 0f;
        }

        public static float getLongitude(LocationBasedRentalItem item) {
            SxDnLocation location = item.getLocation();

            if (location != null) {
                return location.getLongitude();
            }

            return 0f;
        }
    }
}
