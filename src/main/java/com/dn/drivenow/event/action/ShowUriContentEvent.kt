package com.dn.drivenow.event.action

import android.net.Uri

import com.dn.drivenow.event.AnalyticsEventTrackingEvent

/**
 * Navigates to content that is associated with the [Uri].
 *
 * @property uri A [Uri] that describes the target content.
 * @property trackingEvent an optional [AnalyticsEventTrackingEvent] to be tracked.
 */
class ShowUriContentEvent @JvmOverloads constructor(val uri: Uri, analyticsTrackingEvent: AnalyticsEventTrackingEvent? = null) {
    /**
     * Stores the optional analyticsTrackingEvent, which is null when it is omitted, including from
     * the Java uri-only overload.
     */
    val trackingEvent: AnalyticsEventTrackingEvent? = analyticsTrackingEvent
}
