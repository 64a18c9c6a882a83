/*
 * Static helpers that screen location data for mock providers, report disabled GPS or network
 * location through the event bus, and compute distances and map areas. Location state moves
 * through sticky events: postLocationUpdate publishes or clears a sticky LocationChangedEvent and
 * a sticky MockLocationDetectedEvent. getCurrentLocation reads that sticky event back and filters
 * it again for mocks and for disabled location. Every distance helper ends in distFrom, a
 * haversine formula on a spherical earth.
 */
package com.dn.drivenow.location;

import android.location.Location;
import android.provider.Settings;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.event.ShowGpsDisabledDialogEvent;
import com.dn.drivenow.event.ShowLocationDisabledDialogEvent;
import com.dn.drivenow.event.sticky.LocationChangedEvent;
import com.dn.drivenow.event.sticky.MockLocationDetectedEvent;
import com.dn.drivenow.model.map.MapArea;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.util.SxUIUtils;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public class LocationUtils {

    /**
     * Reads the global developer setting: a missing value or "0" counts as off, and any other
     * value counts as on.
     */
    public static boolean isMockLocationOn() {
        String mockLocation = Settings.Secure.getString(DnApplication.getInstance().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
        return mockLocation != null && !mockLocation.equals("0");
    }

    public static boolean isMock(Location location) {
        if(location == null) {
            return false;
        }
        // From Jelly Bean MR2 on, the flag on each fix decides. Older releases have only the
        // global setting, so every location counts as mock while that setting is on.
        if (SxUIUtils.hasJellyBeanMR2()) {
            return location.isFromMockProvider();
        } else {
            return isMockLocationOn();
        }
    }

    /**
     * Returns true when the location is acceptable, which includes null because isMock(null) is
     * false. It also keeps the sticky mock-detected event in step: the event is posted for a mock
     * and removed otherwise.
     */
    public static boolean checkMockLocation(Location location) {
        if (isMock(location)) {
            SxEventBus.postStickyEvent(new MockLocationDetectedEvent());
            return false;
        } else {
            SxEventBus.removeSticky(MockLocationDetectedEvent.class);
            return true;
        }
    }

    public static boolean checkGpsStatus(boolean showErrorDialog) {
        boolean enabled = DnApplication.isGpsLocationEnabled();
        if (!enabled && showErrorDialog) {
            SxEventBus.postEvent(new ShowGpsDisabledDialogEvent());
        }
        return enabled;
    }

    public static boolean checkGpsOrNetworkStatus(boolean showErrorDialog, boolean showFindMyLocationButton) {
        boolean enabled = DnApplication.isGpsOrNetworkLocationEnabled();
        if (!enabled && showErrorDialog) {
            SxEventBus.postEvent(new ShowLocationDisabledDialogEvent(showFindMyLocationButton));
        }
        return enabled;
    }

    public static Location getCurrentLocation() {
        final LocationChangedEvent locationEvent = SxEventBus.getSticky(LocationChangedEvent.class);
        final Location location = locationEvent == null ? null : locationEvent.getLocation();
        // A stored sticky location is withheld when it is mock or when location is switched off,
        // so callers get null instead of a stale position.
        if((location != null) && !isMock(location) && EventUtils.isLocationEnabled()) {
            return location;
        }else {
            return null;
        }
    }

    public static void postLocationUpdate(Location location) {
        // checkMockLocation runs first so the mock flag is refreshed even for null input. A null
        // or mock location then clears the sticky event and posts a non-sticky event carrying
        // null, so current subscribers learn the position is gone.
        if (LocationUtils.checkMockLocation(location) && location != null) {
            SxEventBus.postStickyEvent(new LocationChangedEvent(location));
        } else {
            SxEventBus.removeSticky(LocationChangedEvent.class);
            SxEventBus.postEvent(new LocationChangedEvent(null));
        }
    }

    @SuppressWarnings("unused")
    /**
     * Returns the great-circle distance between two coordinates in meters, assuming a spherical earth.
     */
    public static float getDistanceInMeters(double lat1, double lon1, double lat2, double lon2) {
        return distFrom(lat1, lon1, lat2, lon2);
    }

    /**
     * Returns the great-circle distance between two coordinates in meters, assuming a spherical earth.
     */
    @SuppressWarnings("unused")
    public static float getLinearDistanceInMeters(double lat1, double lon1, double lat2, double lon2) {
        return getDistanceInMeters(lat1, lon1, lat2, lon2);
    }

    /**
     * Returns the great-circle distance between two Locations in meters, assuming a spherical earth.
     * Returns 0 if either location is null.
     */
    public static float getDistanceInMeters(Location location1, Location location2) {
        if ((location1 != null) && (location2 != null)) {
            return distFrom(location1.getLatitude(), location1.getLongitude(), location2.getLatitude(), location2.getLongitude());
        }
        else {return 0;}
    }

    public static float distFrom(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula with a mean earth radius of 6371 km. Example: two points one degree of
        // latitude apart on the same meridian give dLat 0.017453 rad, a 7.615e-5, c 0.017453 and a
        // result of about 111195 m.
        double earthRadius = 6371000;
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lng2-lng1);
        double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLng/2) * Math.sin(dLng/2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        return (float) (earthRadius * c);
    }

    @SuppressWarnings("unused")
    public static MapArea getMapAreaToFitLocations(List<Location> locations) {
        // 100 dp is converted to pixels for the current display density and passed to MapArea as
        // padding.
        int paddingInPixels = (int) SxUIUtils.convertDpToPixel(DnApplication.getInstance(), 100);
        return getMapAreaToFitLocations(locations, paddingInPixels);
    }

    @SuppressWarnings("unused")
    public static MapArea getMapAreaToFitUserAndMapItem(Location userLocation, Location location) {
        // Arrays.asList yields a fixed-size list with the item first and the user second; null
        // entries are passed on unchanged.
        List<Location> locations = Arrays.asList(location, userLocation);
        return getMapAreaToFitLocations(locations);
    }

    public static boolean isSameLocation(Location locationA, Location locationB) {
        // Latitude and longitude are compared with exact double equality, so fixes a tiny fraction
        // of a degree apart count as different. Altitude, time and accuracy are ignored, and a
        // null on either side gives false.
        return  ((locationA != null) && (locationB != null)) &&
                locationA.getLatitude() == locationB.getLatitude() &&
                locationA.getLongitude() == locationB.getLongitude();
    }

    @SuppressWarnings("unused")
    public static float getDistanceTo(Location location, SxDnCity city) {
        // Neither argument is null-checked, so both the location and the city's nested location
        // must be present.
        return getLinearDistanceInMeters(location.getLatitude(), location.getLongitude(), city.getLocation().getLatitude(), city.getLocation().getLongitude());
    }

    public static MapArea getMapAreaToFitLocations(List<Location> locations, int paddingInPixels) {
        return new MapArea(locations, paddingInPixels);
    }
}
