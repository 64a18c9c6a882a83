/*
 * Shared helpers for deep-link controllers. They post the target event onward, or post a login
 * section event carrying the deep-link parcelable when no user is logged in, and they track
 * actions under the Deeplink analytics category.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import android.os.Parcelable
import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.event.action.ShowUserLoginSectionEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController

abstract class BaseDeepLinkPluginController : SxPluginController() {

    /**
     * Login state defaults to the stored preference. Returns true when the event was forwarded and
     * false when login was requested instead.
     */
    fun forwardOrRedirectWithUserLogin(isUserLoggedIn: Boolean = DnApplication.isUserLoggedInPreferences(), eventToForward: Any, deepLinkEvent: Parcelable): Boolean {
        if (isUserLoggedIn) {
            forwardToDeeplink(eventToForward)
            return true
        } else {
            redirectWithUserLogin(deepLinkEvent)
            return false
        }
    }

    fun forwardToDeeplink(forwardEvent: Any) {
        post(forwardEvent)
    }

    fun redirectWithUserLogin(parcelable: Parcelable?) {
        post(ShowUserLoginSectionEvent(parcelable = parcelable))
    }

    fun trackAnalyticsEvent(action: String, label: String? = null, value: Long? = null) {
        AnalyticsHelper.trackSimpleAnalyticsEvent("Deeplink", action, label, value)
    }
}
