/*
 * Collects settings for a map marker through chained setters that each store one value and return
 * the same instance, so a descriptor can be built in one expression and handed to the map view.
 */
package com.dn.drivenow.plugin.map.marker

import android.graphics.Bitmap
import android.location.Location
import com.dn.drivenow.location.LocationFactory
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng

class MarkerDescriptor {
    var alpha = 1.0f
    var anchorX = 0f
    /**
     * The anchor defaults to 0,0 until anchor() sets it.
     */
    var anchorY = 0f
    /**
     * Stays null until one of the three icon overloads runs; each overload overwrites this same
     * field, so the last icon call wins.
     */
    var bitmapDescriptor: BitmapDescriptor? = null
    var position: Location? = null
    var isDraggable = false
    /**
     * Markers are visible by default; visible(false) hides them.
     */
    var isVisible = true
    var title: String? = null
    var zIndex = 0f
    var isCar = false

    fun alpha(alpha: Float): MarkerDescriptor {
        this.alpha = alpha
        return this
    }

    fun anchor(anchorX: Float, anchorY: Float): MarkerDescriptor {
        this.anchorX = anchorX
        this.anchorY = anchorY
        return this
    }

    fun icon(icon: Bitmap): MarkerDescriptor {
        bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(icon)
        return this
    }

    fun position(position: Location): MarkerDescriptor {
        this.position = position
        return this
    }

    fun title(title: String): MarkerDescriptor {
        this.title = title
        return this
    }

    fun visible(isVisible: Boolean): MarkerDescriptor {
        this.isVisible = isVisible
        return this
    }

    fun zIndex(zIndex: Float): MarkerDescriptor {
        this.zIndex = zIndex
        return this
    }

    fun icon(icon: BitmapDescriptor): MarkerDescriptor {
        bitmapDescriptor = icon
        return this
    }

    fun isCar(isCar: Boolean): MarkerDescriptor {
        this.isCar = isCar
        return this
    }

    /**
     * LatLng input is converted through LocationFactory, so position is always held as a Location
     * whichever overload is used.
     */
    fun position(position: LatLng): MarkerDescriptor {
        this.position = LocationFactory.from(position)
        return this
    }

    fun icon(resourceId: Int): MarkerDescriptor {
        bitmapDescriptor = BitmapDescriptorFactory.fromResource(resourceId)
        return this
    }
}
