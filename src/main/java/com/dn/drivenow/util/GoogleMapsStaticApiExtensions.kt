/*
 * Builds request URLs for static map images centred on a location with a single custom marker
 * icon. getMapImageUrlDp turns a dp width and aspect ratio into a pixel size and scale within the
 * service's limits, and it rewrites the marker URL for the screen density. It then hands
 * everything to getMapImageUrl, which assembles the HTTPS query, including the API key read from
 * the app's manifest metadata.
 */
package com.dn.drivenow.util

import android.content.pm.PackageManager
import android.net.Uri
import com.dn.drivenow.DnApplication
import com.dn.drivenow.util.wrapper.UrlWrapperUtils
import com.google.android.gms.maps.model.LatLng
import kotlin.math.min

val GOOGLE_GEO_API_KEY: String
    get() {
        val ai = DnApplication.getInstance().packageManager.getApplicationInfo(
            DnApplication.getInstance().packageName, PackageManager.GET_META_DATA
        )
        val bundle = ai.metaData
        return bundle.getString("com.google.android.geo.API_KEY", "")
    }

// Size limits of the static map images
private const val maxSizeInAbsolutePixels = 640
private const val maxScale = 2

fun getMapImageUrl(location: LatLng, widthInPixel: Int, heightInPixel: Int,
                   scale: Int, zoom: Int, markerUrl: String): String {
    return Uri.Builder().scheme("https").authority("maps.googleapis.com")
        .appendEncodedPath("maps/api/staticmap")
        .appendQueryParameter("center", location.latitude.toString() + "," + location.longitude.toString())
        .appendQueryParameter("size", widthInPixel.toString() + "x" + heightInPixel.toString())
        .appendQueryParameter("scale", scale.toString())
        .appendQueryParameter("zoom", zoom.toString())
        .appendQueryParameter("markers",
            "icon:" + markerUrl + "|" + location.latitude.toString() + "," + location.longitude.toString())
        .appendQueryParameter("key", GOOGLE_GEO_API_KEY)
        .build()
        .toString()
}

fun getMapImageUrlDp(location: LatLng, widthInDp: Float, aspectRatio: Float, zoom: Int,
                     unwrappedMarkerUrl: String): String {
    val resources = DnApplication.getInstance().resources
    val densityFactor = resources.displayMetrics.density

    val scale = getScaleLevel(widthInDp, densityFactor)

    val (resWidthInPixel, resHeightInPixel) = getWidthAndHeightInPixel(
        widthInDp, densityFactor, scale, aspectRatio
    )

    val markerUrl = UrlWrapperUtils.replaceDensity(unwrappedMarkerUrl)
    return getMapImageUrl(
        location, resWidthInPixel, resHeightInPixel, scale, zoom,
        markerUrl
    )
}

fun getScaleLevel(widthInDp: Float, densityFactor: Float): Int {
    // Scale 2 is chosen when the physical width exceeds 640 px or the density is 2 or more. For
    // example, 300 dp at density 1.5 is 450 px, so the scale is 1.
    return if (widthInDp * densityFactor > maxSizeInAbsolutePixels
        || densityFactor >= maxScale)
        maxScale
    else
        1
}

fun getWidthAndHeightInPixel(widthInDp: Float, densityFactor: Float, scale: Int,
                             aspectRatio: Float): Pair<Int, Int>{
    // Width is divided by the scale, because the service multiplies the requested size by it, and
    // is then capped at 640. For example, 400 dp at density 3 with scale 2 gives round(600) = 600
    // px, and aspect ratio 1.5 then gives a height of 400.
    val resWidthInPixel = min(
        Math.round(widthInDp * densityFactor / scale),
        maxSizeInAbsolutePixels
    )
    val resHeightInPixel = Math.round(resWidthInPixel / aspectRatio)
    return Pair(resWidthInPixel, resHeightInPixel)
}
