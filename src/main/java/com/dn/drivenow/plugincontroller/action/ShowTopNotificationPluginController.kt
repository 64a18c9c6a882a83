package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.event.NotificationContainerUpdatedEvent
import com.dn.drivenow.event.ToggleTopNotificationEvent
import com.dn.drivenow.event.sticky.CarRadarFragmentAttachedEvent
import com.dn.drivenow.plugin.notification.TopNotificationFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import com.dn.drivenow.util.ApplicationUtils
import com.dn.drivenow.util.ViewManager
import com.dn.drivenow.util.ViewUtils
import com.draledor.common.eventbus.event.FragmentLifeCycleEvent
import org.greenrobot.eventbus.Subscribe

class ShowTopNotificationPluginController : SxDnSingleFragmentPluginController<ToggleTopNotificationEvent, TopNotificationFragment>
(TopNotificationFragment::class.java) {

    /**
     * The currently shown notification. This is null if nothing is shown at the moment.
     */
    private var currentNotification: ToggleTopNotificationEvent? = null

    /**
     * The notification that wants to be shown as soon as the car radar fragment is detached.
     */
    private var pendingNotification: ToggleTopNotificationEvent? = null

    /**
     * 3000 ms when the status bar height is 0, otherwise 250 ms.
     */
    private val fragmentRemovalDelay: Long
        get() = if (ViewUtils.getStatusbarHeight() == 0) 3000L else 250L

    /**
     * Cleared before super.onDetach, so a later car radar attach does not keep a dismissed
     * notification as pending.
     */
    override fun onDetach(event: FragmentLifeCycleEvent) {
        currentNotification = null
        super.onDetach(event)
    }

    @Subscribe
    fun onEvent(event: ToggleTopNotificationEvent) {
        super.onCapturedEvent(event)
    }

    private fun showPendingMessage() {
        // pendingNotification is a mutable property, so this check cannot smart-cast. The !! below
        // relies on nothing clearing it in between.
        pendingNotification ?: return

        super.onCapturedEvent(pendingNotification!!)
    }

    override fun createFragment(event: ToggleTopNotificationEvent): TopNotificationFragment {
        return TopNotificationFragment()
    }

    @Subscribe
    fun onEvent(event: CarRadarFragmentAttachedEvent) {
        if (event.isAttached) {
            // while the car radar is revealed, the current notification is removed
            // and kept in pendingNotification to be shown again once the car radar is detached
            pendingNotification = currentNotification
            // Removal waits fragmentRemovalDelay, 3000 or 250 ms. Then 0 is posted as the
            // container update.
            ApplicationUtils.runOnMainThreadWithDelay(Runnable {
                removeFragment()
                post(NotificationContainerUpdatedEvent(0))
            }, fragmentRemovalDelay)
        } else {
            // when Car radar is detached, show pending notification
            ApplicationUtils.runOnMainThread(Runnable {
                showPendingMessage()
            })
        }
    }

    /**
     * Order matters. A hide request drops any pending notification. While the car radar is
     * attached, the event replaces the pending one. Otherwise it becomes current and pending is
     * cleared.
     */
    override fun shouldDisplayFragment(event: ToggleTopNotificationEvent): Boolean {
        if (!event.isShouldBeShown) {
            pendingNotification = null
            return false
        }

        //we do not interrupt CarRadar
        if (ViewManager.isCarRadarFragmentAttached()) {
            pendingNotification = event
            return false
        }

        currentNotification = event
        pendingNotification = null

        return true
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }
}
