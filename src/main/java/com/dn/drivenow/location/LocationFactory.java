/*
 * Converts the app's coordinate-bearing models, Android Location and Maps LatLng into one another
 * by copying only latitude and longitude. Every method is static and builds a new object on each
 * call. Location results carry a provider name for their source ("coordinates", "car", "city" or
 * "item"), while LatLng results carry no source.
 */
package com.dn.drivenow.location;

import android.location.Location;

import com.dn.drivenow.appkit.model.LocationBasedRentalItem;
import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.SxDnLocation;
import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.google.android.gms.maps.model.LatLng;

/**
 * Utility Class for easier handling of creating the correct {@link Location}
 */
public class LocationFactory {

   /**
    * convenience method to create an empty location instance
    *
    * @return empty {@link Location}
    */
   public static Location from() {
      return new Location("");
   }

   public static Location from(final SxDnLocation location) {
      final Location output = new Location("coordinates");
      output.setLatitude(location.getLatitude());
      output.setLongitude(location.getLongitude());
      return output;
   }

   /**
    * Float arguments widen to double, so the stored values keep only float precision, about seven
    * significant digits.
    */
   public static Location from(final float latitude, float longitude) {
      final Location output = new Location("coordinates");
      output.setLatitude(latitude);
      output.setLongitude(longitude);
      return output;
   }

   /**
    * Reads the coordinates from the car's nested location, so getLocation() must return non-null.
    * The provider name "car" lets consumers tell car positions apart from plain coordinates.
    */
   public static Location from(final SxDnCar car) {
      final Location location = new Location("car");
      location.setLatitude(car.getLocation().getLatitude());
      location.setLongitude(car.getLocation().getLongitude());
      return location;
   }

   public static Location from(final SxDnCity city) {
      final Location location = new Location("city");
      location.setLatitude(city.getLocation().getLatitude());
      location.setLongitude(city.getLocation().getLongitude());
      return location;
   }

   public static Location from(final LocationBasedRentalItem item) {
      final Location location = new Location("item");
      location.setLatitude(item.getLatitude());
      location.setLongitude(item.getLongitude());
      return location;
   }

   public static Location from(final LatLng location) {
      final Location output = new Location("coordinates");
      output.setLatitude(location.latitude);
      output.setLongitude(location.longitude);
      return output;
   }

   /**
    * The overloads are chosen by parameter type: passing a Location returns a LatLng, while
    * passing a LatLng to the overload above returns a Location.
    */
   public static LatLng from(final Location location) {
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   public static LatLng latLngFrom(final SxDnLocation location) {
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   public static LatLng latLngFrom(final SxDnCity city) {
      return new LatLng(city.getLocation().getLatitude(), city.getLocation().getLongitude());
   }

   public static LatLng latLngFrom(final LocationBasedRentalItem item) {
      return new LatLng(item.getLatitude(), item.getLongitude());
   }

   /**
    * This call resolves to the Location-to-LatLng overload, so the latitude and longitude of the
    * marker's position are copied into a new LatLng.
    */
   public static LatLng latLngFrom(final MapMarker marker) {
      return LocationFactory.from(marker.getPosition());
   }
}
