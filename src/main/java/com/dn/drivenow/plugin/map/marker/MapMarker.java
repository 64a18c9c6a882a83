/*
 * Wraps a map marker behind plain calls: its position goes in and out as an android Location, its
 * tag is a String, and its icon can be set from a drawable resource id, a Bitmap or a ready
 * BitmapDescriptor.
 */
package com.dn.drivenow.plugin.map.marker;

import android.graphics.Bitmap;
import android.location.Location;

import com.google.android.gms.maps.model.BitmapDescriptor;

public interface MapMarker {

    String getId();

    Location getPosition();

    String getTag();

    float getZindex();

    boolean isVisible();

    void remove();

    void setAlpha(float alpha);

    void setIcon(int drawableResId);

    void setIcon(Bitmap bitmap);

    void setIcon(BitmapDescriptor icon);

    void setPosition(Location location);

    void setTag(String object);

    void setVisible(boolean visibility);

    void setZindex(float zIndex);

    void showInfoWindow();
}
