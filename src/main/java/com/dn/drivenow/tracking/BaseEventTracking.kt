/*
 * Base for analytics trackers: a subclass fixes its category once in the constructor, and both
 * methods pass that category to AnalyticsHelper with every event.
 */
package com.dn.drivenow.tracking

import com.dn.drivenow.analytics.util.AnalyticsHelper

abstract class BaseEventTracking protected constructor(private val category: String) {

    open fun track(action: String, label: String? = null, value: Long? = null) {
        AnalyticsHelper.trackSimpleAnalyticsEvent(category, action, label, value)
    }

    protected open fun trackWithCityIdAsLabel(action: String) {
        AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(category, action)
    }
}
