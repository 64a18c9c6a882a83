/*
 * Contract for putting items on the map. It covers markers, circles, ground overlays, polygons and
 * route polylines, and each add method returns a handle. Markers and ground overlays have explicit
 * remove methods; the other items are changed or removed through the returned handle, as
 * MapBusinessAreaPresenter does with its polygons.
 */
package com.dn.drivenow.plugin.map;

import android.graphics.Bitmap;

import com.dn.drivenow.plugin.map.marker.MapMarker;
import com.dn.drivenow.plugin.map.marker.MarkerDescriptor;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

public interface MapItemView {
    MapMarker addMarker(MarkerDescriptor options);

    void removeMarker(MapMarker marker);

    Circle addCircle(CircleOptions circleOptions);

    GroundOverlay addGroundOverlay(MarkerDescriptor options, Bitmap overlayImage);

    void removeGroundOverlay(GroundOverlay marker);

    Polygon addPolygon(PolygonOptions options);

    Polyline addRoute(PolylineOptions options);
}
