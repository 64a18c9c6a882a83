/*
 * Carries what is needed to show a new route on the map: the two endpoints, the distance, the
 * route object, camera bounds, the list of points and whether to animate. All fields are final and
 * are assigned only by the single constructor, in its parameter order.
 */
package com.dn.drivenow.event;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.draledor.common.restservice.googleapi.routing.model.GoogleRoute;

import java.util.List;

/** An event that is posted when the map needs to be updated to show a new route. */
public class RouteUpdatedEvent {

  public final LatLng origin;

  public final LatLng destination;

  public final double distance;

  public final GoogleRoute route;

  public final LatLngBounds bounds;

  public final List<LatLng> routePoints;

  public final boolean routeAnimationEnabled;

  public LatLngBounds getBounds() {
    return bounds;
  }

  public LatLng getDestination() {
    return destination;
  }

  public double getDistance() {
    return distance;
  }

  public LatLng getOrigin() {
    return origin;
  }

  public GoogleRoute getRoute() {
    return route;
  }

  public List<LatLng> getRoutePoints() {
    return routePoints;
  }

  public boolean isRouteAnimationEnabled() {
    return routeAnimationEnabled;
  }

  /**
   * Arguments are stored without checks, and the point list is kept as the same reference, so
   * later changes the caller makes to that list remain visible to listeners.
   */
  public RouteUpdatedEvent(
      LatLng origin,
      LatLng destination,
      double distance,
      GoogleRoute route,
      LatLngBounds bounds,
      List<LatLng> routePoints,
      boolean routeAnimationEnabled) {
    this.origin = origin;
    this.destination = destination;
    this.distance = distance;
    this.route = route;
    this.bounds = bounds;
    this.routePoints = routePoints;
    this.routeAnimationEnabled = routeAnimationEnabled;
  }
}
