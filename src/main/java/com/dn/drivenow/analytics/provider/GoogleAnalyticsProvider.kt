package com.dn.drivenow.analytics.provider

import android.content.Context
import android.util.Log
import com.dn.drivenow.analytics.base.CustomDimension
import com.dn.drivenow.persistence.DnDevicePreferences

/**
 * Tracks in the way of Google Analytics, kept in the app: every event or screen view becomes a hit that carries the
 * custom dimensions set so far; hits wait in a queue until they are dispatched, which writes them to the log.
 */
class GoogleAnalyticsProvider(context: Context, devicePreferences: DnDevicePreferences) : AnalyticsProvider {

    /** One tracked hit: an event (category, action, label, value) or a screen view (screenName). */
    data class Hit(
        val type: Type,
        val category: String? = null,
        val action: String? = null,
        val label: String? = null,
        val value: Long? = null,
        val screenName: String? = null,
        val customDimensions: Map<Int, String> = emptyMap()
    ) {
        enum class Type { EVENT, SCREEN_VIEW }
    }

    private val applicationId: String = context.applicationContext.packageName
    private val customDimensions = LinkedHashMap<Int, String>()
    private val pendingHits = ArrayList<Hit>()

    @Volatile
    override var isActivated: Boolean = devicePreferences.analyticsEnabled
        set(value) {
            field = value
            if (!value) {
                synchronized(this) { pendingHits.clear() }
            }
        }

    override fun trackEvent(category: String?, action: String?, label: String?, value: Long?) {
        if (!isActivated || category.isNullOrBlank() || action.isNullOrBlank()) return

        enqueue(Hit(Hit.Type.EVENT, category = category, action = action, label = label, value = value))
    }

    override fun trackView(viewName: String?) {
        if (!isActivated || viewName.isNullOrBlank()) return

        enqueue(Hit(Hit.Type.SCREEN_VIEW, screenName = viewName))
    }

    @Synchronized
    override fun setUserProperty(customDimension: CustomDimension, value: String?) {
        if (value == null) {
            customDimensions.remove(customDimension.index)
        } else {
            customDimensions[customDimension.index] = value
        }
    }

    @Synchronized
    override fun dispatchRemainingTrackings() {
        if (pendingHits.isEmpty()) return

        pendingHits.forEach { Log.d(TAG, "[$applicationId] $it") }
        pendingHits.clear()
    }

    @Synchronized
    private fun enqueue(hit: Hit) {
        pendingHits.add(hit.copy(customDimensions = LinkedHashMap(customDimensions)))
        if (pendingHits.size >= MAX_PENDING_HITS) {
            dispatchRemainingTrackings()
        }
    }

    companion object {
        private const val TAG = "GoogleAnalytics"
        private const val MAX_PENDING_HITS = 20
    }
}
