/*
 * Adapts a Google Maps Marker to the MapMarker interface by forwarding each call to the wrapped
 * marker. Positions are converted between android Location and the marker's own position type
 * through LocationFactory. Bitmaps and drawable ids are turned into BitmapDescriptors before they
 * are set.
 */
package com.dn.drivenow.plugin.map.marker;

import android.graphics.Bitmap;
import android.location.Location;

import com.dn.drivenow.location.LocationFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class MapMarkerProxy implements MapMarker {

    /**
     * The wrapped Marker; every call on this proxy goes to it.
     */
    public final Marker marker;

    public MapMarkerProxy(Marker marker) {
        this.marker = marker;
    }

    @Override
    public String getId() {
        return marker.getId();
    }

    @Override
    public Location getPosition() {
        // Only latitude and longitude are copied from the marker; the other Location fields keep
        // whatever LocationFactory.from() gives.
        Location location = LocationFactory.from();
        location.setLatitude(marker.getPosition().latitude);
        location.setLongitude(marker.getPosition().longitude);
        return location;
    }

    @Override
    public String getTag() {
        Object object = marker.getTag();
        // Tags set through setTag are Strings; any other tag object, or no tag, yields null.
        if (object instanceof String) {
            return (String) object;
        }
        return null;
    }

    @Override
    public float getZindex() {
        return marker.getZIndex();
    }

    @Override
    public boolean isVisible() {
        return marker.isVisible();
    }

    @Override
    public void remove() {
        marker.setVisible(false);
        marker.remove();
    }

    @Override
    public void setAlpha(float alpha) {
        marker.setAlpha(alpha);
    }

    @Override
    public void setIcon(BitmapDescriptor icon) {
        marker.setIcon(icon);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        marker.setIcon(descriptor);
    }

    @Override
    public void setIcon(int drawableResId) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(drawableResId);
        marker.setIcon(descriptor);
    }

    @Override
    public void setPosition(Location location) {
        // The Location is converted by LocationFactory into the position type the marker takes.
        marker.setPosition(LocationFactory.from(location));
    }

    @Override
    public void setTag(String object) {
        marker.setTag(object);
    }

    @Override
    public void setVisible(boolean visibility) {
        marker.setVisible(visibility);
    }

    @Override
    public void setZindex(float zIndex) {
        marker.setZIndex(zIndex);
    }

    @Override
    public void showInfoWindow() {
        marker.showInfoWindow();
    }

    /**
     * Equality, hash code and text all come straight from the wrapped Marker.
     */
    public boolean equals(Object o) {
        return marker.equals(o);
    }

    public int hashCode() {
        return marker.hashCode();
    }

    public String toString() {
        return marker.toString();
    }
}
