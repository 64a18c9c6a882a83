package com.dn.drivenow.analytics.provider

import com.dn.drivenow.analytics.base.CustomDimension

/**
 * An analytics backend. The app's tracking (events, screen views and user properties) reaches every provider
 * through an AnalyticsEventTrackingPluginController.
 */
interface AnalyticsProvider {

    /** Whether the provider tracks at all (the user can switch analytics off). */
    var isActivated: Boolean

    fun trackEvent(category: String?, action: String?, label: String?, value: Long?)

    fun trackView(viewName: String?)

    fun setUserProperty(customDimension: CustomDimension, value: String?)

    /** Sends whatever the provider still holds (the app is going to the background). */
    fun dispatchRemainingTrackings()
}
