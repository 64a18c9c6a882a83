/*
 * Keeps a top notification bar in step with app state. start() and each subscribed bus event call
 * update(). update() asks hasNotifications() whether anything should show, compares that with
 * hasOldNotifications, and then shows, hides, refreshes or does nothing. The items come from
 * createItems(), which reads the last sticky connectivity, remote-config and emergency-status
 * events plus the current user and selected city, and builds view-state strategies in priority
 * order. The actions post events back on the bus for other listeners to handle.
 */
package com.dn.drivenow.plugin.notification

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnEmergencyStatus
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.analytics.util.AnalyticsTemplate
import com.dn.drivenow.event.CityEmergencyStatusRequestReturnedEvent
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.NotificationContainerUpdatedEvent
import com.dn.drivenow.event.ToggleTopNotificationEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.plugin.notification.viewstate.ConnectivityViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.EmergencyMessageViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.ForceUpdateViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.NotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.ViewStateStrategyFactory
import com.dn.drivenow.util.DlcsUtils
import com.dn.drivenow.util.EventUtils
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter

import java.util.LinkedList

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopNotificationPresenter : EventListeningChildPresenter<TopNotificationView>() {
    /**
     * Whether the view was last told to show. update() flips it only on a show or hide transition,
     * and because it starts false, the first update() that finds notifications takes the show
     * path.
     */
    var hasOldNotifications = false


    //
    // Lifecycle methods:
    //

    override fun start(view: TopNotificationView) {
        super.start(view)
        // Runs with the view attached, so state already held in sticky events is shown without
        // waiting for a new event.
        update()
    }


    //
    // Actions:
    //

    fun hideTopNotification() {
        // Only posts the request and leaves hasOldNotifications as it is, so a later update() that
        // still finds notifications refreshes the view rather than showing it again.
        post(ToggleTopNotificationEvent(false))
    }

    fun onNotificationContainerUpdated(height: Int) {
        post(NotificationContainerUpdatedEvent(height))
    }


    //
    // Eventbus callbacks:
    //

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CitySelectedEvent) {
        update()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: CityEmergencyStatusRequestReturnedEvent) {
        update()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConnectivityChangedEvent) {
        update()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirebaseRemoteConfigChangedEvent) {
        update()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserChangedEvent) {
        update()
    }


    //
    // Helper methods:
    //

    fun createItems(): MutableList<NotificationViewStateStrategy> {
        val items: MutableList<NotificationViewStateStrategy> = LinkedList()
        // Lost connectivity wins over everything: the list holds just this one item and no
        // analytics call is made.
        if (hasConnectivityNotification()) {
            items.add(ConnectivityViewStateStrategy())
            return items
        }
        // Force update comes second and is likewise returned as the only item.
        if (hasForceUpdateNotification()) {
            items.add(ForceUpdateViewStateStrategy())
            return items
        }
        // Emergency and user items can appear together, emergency first; for example, an active
        // emergency plus a user whose licence is in review gives two items.
        if (isEmergencyStatusActive()) {
            val emergencyStatus = getEmergencyStatus()
            val strategy = EmergencyMessageViewStateStrategy(emergencyStatus?.message)
            items.add(strategy)

            // Runs on every createItems() call, so each show and each refresh is counted again.
            trackEmergencyStatus(strategy)
        }
        // Null when the factory finds nothing to report about the user's licence status, in which
        // case no item is added and nothing is tracked.
        val userViewStateStrategy = ViewStateStrategyFactory()
            .createViewStateStrategy(DnApplication.getUser_2(), EventUtils.getSelectedCity())
        userViewStateStrategy?.let {
            items.add(it)
            trackDlcsNotification(it)
        }
        return items
    }

    fun getEmergencyStatus(): SxDnEmergencyStatus? {
        val emergencyStatusRequestReturnedEvent =
            getSticky(CityEmergencyStatusRequestReturnedEvent::class.java)
        return emergencyStatusRequestReturnedEvent?.status
    }

    fun hasConnectivityNotification(): Boolean {
        val connectivityChangedEvent = getSticky(ConnectivityChangedEvent::class.java)
        // Only an explicit false counts; with no event held yet, the app is treated as connected.
        return connectivityChangedEvent?.isConnected == false
    }

    fun hasForceUpdateNotification(): Boolean {
        val firebaseRemoteConfigChanged =
            getSticky(FirebaseRemoteConfigChangedEvent::class.java)
        // Likewise, a missing config event means no force update.
        return firebaseRemoteConfigChanged?.forceUpdate == true
    }

    fun hasNotifications(): Boolean {
        // Any single condition keeps the bar visible, and the user and city are fetched fresh on
        // each call.
        return hasForceUpdateNotification() || hasConnectivityNotification()
            || DlcsUtils.isTenantNotificationExist(DnApplication.getUser_2())
            || DlcsUtils.isRoamingNotificationExist(DnApplication.getUser_2(), EventUtils.getSelectedCity())
            || isEmergencyStatusActive()
    }

    fun isEmergencyStatusActive(): Boolean {
        val emergencyStatus = getEmergencyStatus()
        // With no status event held, or no isActive value, this is false.
        return emergencyStatus?.isActive ?: false
    }

    fun trackDlcsNotification(strategy: NotificationViewStateStrategy) {
        // Uses the same "Message" category as trackEmergencyStatus, but through the helper variant
        // that labels by country code.
        object : AnalyticsTemplate() {
            override fun doExecute() {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel(
                    "Message", strategy.eventTrackingAction)
            }
        }.execute()
    }


    fun trackEmergencyStatus(strategy: NotificationViewStateStrategy) {
        object : AnalyticsTemplate() {
            override fun doExecute() {
                AnalyticsHelper.trackSimpleAnalyticsEventWithCityIdAsLabel(
                    "Message",
                    strategy.eventTrackingAction)
            }
        }.execute()
    }


    fun update() {
        // Four cases, old then current: false/true shows a freshly built list, true/false hides,
        // false/false does nothing, and true/true refreshes in place.
        val currentHasNotifications = hasNotifications()
        when {
            !hasOldNotifications && currentHasNotifications -> {
                hasOldNotifications = true
                view.refreshItems(false, createItems())
                view.show()
            }
            hasOldNotifications && !currentHasNotifications -> {
                hasOldNotifications = false
                // Hiding skips createItems(), so no analytics are sent when the bar goes away.
                view.hide()
            }
            !hasOldNotifications -> {
            } // Nothing shown before and nothing to show now
            else -> {
                view.refreshItems(true, createItems())
            }
        }
    }
}
