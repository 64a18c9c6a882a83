/*
 * Shows or hides the customer migration flyout in response to ToggleMigrationCustomerFlyoutEvent.
 * Each event goes first to the pending-fragment base class; the overrides here supply whether to
 * display, a MigrationCustomerFlyoutFragment built from the event's migration state,
 * slide-from-bottom animations and no back-stack entry. After the base class runs, the handler
 * records the shown flag for customer migration through updateMigrationStateShown.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ToggleMigrationCustomerFlyoutEvent
import com.dn.drivenow.plugin.flyout.migration.customer.MigrationCustomerFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.updateMigrationStateShown

import org.greenrobot.eventbus.Subscribe

class MigrationCustomerPluginController : SxDnPendingFragmentPluginController<ToggleMigrationCustomerFlyoutEvent, MigrationCustomerFlyoutFragment>(MigrationCustomerFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: ToggleMigrationCustomerFlyoutEvent) {
        // The base class handles the event first; the shown flag is then updated with the same
        // shouldShow value that decides display.
        super.onCapturedEvent(event)
        // 1 = customer migration
        updateMigrationStateShown(1, event.shouldShow)
    }

    /**
     * The fragment receives only the state carried by the event, which
     * MigrationBehaviorPluginController takes from the user's migration.
     */
    override fun createFragment(event: ToggleMigrationCustomerFlyoutEvent) =
            MigrationCustomerFlyoutFragment.newInstance(event.state)

    /**
     * A false shouldShow, as in the hide events, means the fragment is not displayed.
     */
    override fun shouldDisplayFragment(event: ToggleMigrationCustomerFlyoutEvent) = event.shouldShow

    override fun createEnterAnimationResId(event: ToggleMigrationCustomerFlyoutEvent) = R.anim.slide_in_bottom

    override fun createExitAnimationResId(event: ToggleMigrationCustomerFlyoutEvent) = R.anim.slide_out_bottom

    override fun createPopEnterAnimationResId(event: ToggleMigrationCustomerFlyoutEvent) = R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: ToggleMigrationCustomerFlyoutEvent) = R.anim.slide_out_bottom

    // The migration flyout is not added to the back stack
    override fun shouldBeAddedToBackStack() = false
}
