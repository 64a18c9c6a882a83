package com.dn.drivenow.analytics.provider

import android.content.Context
import android.os.Bundle
import com.dn.drivenow.analytics.base.CustomDimension
import com.dn.drivenow.persistence.DnDevicePreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Tracks through Firebase Analytics: an event's category becomes the Firebase event name, its action, label and
 * value become parameters; a screen view is a "screen_view" event.
 */
class FirebaseAnalyticsProvider(context: Context, devicePreferences: DnDevicePreferences) : AnalyticsProvider {

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)

    override var isActivated: Boolean = devicePreferences.analyticsEnabled
        set(value) {
            field = value
            firebaseAnalytics.setAnalyticsCollectionEnabled(value)
        }

    init {
        firebaseAnalytics.setAnalyticsCollectionEnabled(isActivated)
    }

    override fun trackEvent(category: String?, action: String?, label: String?, value: Long?) {
        if (!isActivated || category.isNullOrBlank()) return

        val params = Bundle().apply {
            action?.let { putString(PARAM_ACTION, it.take(MAX_PARAM_VALUE_LENGTH)) }
            label?.let { putString(PARAM_LABEL, it.take(MAX_PARAM_VALUE_LENGTH)) }
            value?.let { putLong(PARAM_VALUE, it) }
        }
        firebaseAnalytics.logEvent(toFirebaseName(category), params)
    }

    override fun trackView(viewName: String?) {
        if (!isActivated || viewName.isNullOrBlank()) return

        val params = Bundle().apply {
            putString(PARAM_SCREEN_NAME, viewName.take(MAX_PARAM_VALUE_LENGTH))
        }
        firebaseAnalytics.logEvent(EVENT_SCREEN_VIEW, params)
    }

    override fun setUserProperty(customDimension: CustomDimension, value: String?) {
        if (!isActivated) return

        firebaseAnalytics.setUserProperty(toFirebaseName(customDimension.name, MAX_USER_PROPERTY_NAME_LENGTH),
            value?.take(MAX_USER_PROPERTY_VALUE_LENGTH))
    }

    override fun dispatchRemainingTrackings() {
        // Firebase sends by itself
    }

    companion object {
        const val EVENT_SCREEN_VIEW = "screen_view"
        const val PARAM_ACTION = "action"
        const val PARAM_LABEL = "label"
        const val PARAM_VALUE = "value"
        const val PARAM_SCREEN_NAME = "screen_name"

        private const val MAX_EVENT_NAME_LENGTH = 40
        private const val MAX_PARAM_VALUE_LENGTH = 100
        private const val MAX_USER_PROPERTY_NAME_LENGTH = 24
        private const val MAX_USER_PROPERTY_VALUE_LENGTH = 36

        /** Firebase names hold letters, digits and underscores only, start with a letter and are short. */
        fun toFirebaseName(name: String, maxLength: Int = MAX_EVENT_NAME_LENGTH): String {
            val cleaned = name.trim().replace(Regex("[^A-Za-z0-9_]"), "_")
            val startingWithLetter = if (cleaned.firstOrNull()?.isLetter() == true) cleaned else "e_$cleaned"
            return startingWithLetter.take(maxLength)
        }
    }
}
