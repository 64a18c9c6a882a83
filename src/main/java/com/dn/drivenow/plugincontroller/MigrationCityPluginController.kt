/*
 * Shows or hides the city migration flyout in response to ToggleMigrationCityFlyoutEvent. Each
 * event goes first to the pending-fragment base class; the overrides here supply whether to
 * display, a MigrationCityFlyoutFragment built from the event's migration state, slide-from-bottom
 * animations and no back-stack entry. After the base class runs, the handler records the shown
 * flag for city migration through updateMigrationStateShown.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.R
import com.dn.drivenow.event.action.ToggleMigrationCityFlyoutEvent
import com.dn.drivenow.plugin.flyout.migration.city.MigrationCityFlyoutFragment
import com.dn.drivenow.plugincontroller.action.base.SxDnPendingFragmentPluginController
import com.dn.drivenow.util.updateMigrationStateShown

import org.greenrobot.eventbus.Subscribe

class MigrationCityPluginController : SxDnPendingFragmentPluginController<ToggleMigrationCityFlyoutEvent, MigrationCityFlyoutFragment>(MigrationCityFlyoutFragment::class.java) {

    @Subscribe
    fun onEvent(event: ToggleMigrationCityFlyoutEvent) {
        // The base class handles the event first; the shown flag is then updated with the same
        // shouldShow value that decides display.
        super.onCapturedEvent(event)
        // 2 = city migration
        updateMigrationStateShown(2, event.shouldShow)
    }

    /**
     * The fragment receives only the state carried by the event, which
     * MigrationBehaviorPluginController takes from the selected city's migration.
     */
    override fun createFragment(event: ToggleMigrationCityFlyoutEvent) =
            MigrationCityFlyoutFragment.newInstance(event.state)

    /**
     * A false shouldShow, as in the hide events, means the fragment is not displayed.
     */
    override fun shouldDisplayFragment(event: ToggleMigrationCityFlyoutEvent) = event.shouldShow

    override fun createEnterAnimationResId(event: ToggleMigrationCityFlyoutEvent) = R.anim.slide_in_bottom

    override fun createExitAnimationResId(event: ToggleMigrationCityFlyoutEvent) = R.anim.slide_out_bottom

    override fun createPopEnterAnimationResId(event: ToggleMigrationCityFlyoutEvent) = R.anim.slide_in_bottom

    override fun createPopExitAnimationResId(event: ToggleMigrationCityFlyoutEvent) = R.anim.slide_out_bottom

    // The migration flyout is not added to the back stack
    override fun shouldBeAddedToBackStack() = false
}
