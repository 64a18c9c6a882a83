package com.dn.drivenow.plugincontroller

import androidx.collection.ArraySet
import androidx.fragment.app.Fragment

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.event.MapItemSelectedEvent
import com.dn.drivenow.event.ToggleMigrationFlyoutBaseEvent
import com.dn.drivenow.event.UserLogOutReturnedEvent
import com.dn.drivenow.event.action.ToggleMigrationCityFlyoutEvent
import com.dn.drivenow.event.action.ToggleMigrationCustomerFlyoutEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.lifecycle.AppStoppedEvent
import com.dn.drivenow.event.sticky.CityListUpdatedEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.plugin.flyout.migration.BaseMigrationFlyoutFragment
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.canSelectMapMarkerItem
import com.dn.drivenow.util.getCurrentMigrationTypeShown
import com.dn.drivenow.util.isMigrating
import com.draledor.common.eventbus.event.AttachFragmentEvent
import com.draledor.common.eventbus.event.DetachFragmentEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

/**
 * Controller design for migration enforcement behavior
 *
 * Shows the customer or city migration flyout when the user or the selected city is migrating,
 * and hides the migration flyouts while a map item is selected or another bottom flyout is displayed.
 */
class MigrationBehaviorPluginController : SxPluginController() {

    val events = HashMap<String, ToggleMigrationFlyoutBaseEvent>().apply {
        put(ToggleMigrationCustomerFlyoutEvent::class.java.simpleName, ToggleMigrationCustomerFlyoutEvent(false))
        put(ToggleMigrationCityFlyoutEvent::class.java.simpleName, ToggleMigrationCityFlyoutEvent(false))
    }

    // Keep track of currently displayed bottom flyouts, we don't want to force migrate flyouts
    // ON TOP of other displayed flyouts
    val displayedBottomFlyouts = ArraySet<Class<*>>()

    var isAppStarted: Boolean = true

    fun hideAll() = events.forEach { post(it.value) }

    @Subscribe
    fun onEvent(event: UserChangedEvent) {
        if (!canSelectMapMarkerItem()) {
            // Make sure we remove the previous MapItemSelectedEvent before posting an empty one
            removeStickyEvent(MapItemSelectedEvent::class.java)

            post(MapItemSelectedEvent())
        } else {
            processMigrationBehavior(event.user, EventUtils.getSelectedCity())
        }
    }

    fun processMigrationBehavior(user: SxDnCrmUser?, city: SxDnCity?) {
        if (shouldHideMigrationFlyout(user, city)) {
            hideAll()
        } else {
            val selectedEvent = when {
                user.isMigrating() -> ToggleMigrationCustomerFlyoutEvent(true, user?.migration?.state)
                city.isMigrating() -> ToggleMigrationCityFlyoutEvent(true, city?.migration?.state)
                else -> null
            }
            if (selectedEvent != null) {
                showSelectedFlyoutAndHideOthers(selectedEvent)
            }
        }
    }

    // Migration type shown: 1 = customer migration, 2 = city migration
    fun shouldHideMigrationFlyout(user: SxDnCrmUser?, city: SxDnCity?) = when {
        EventUtils.isAnyMapItemSelected() || displayedBottomFlyouts.isNotEmpty() -> true
        getCurrentMigrationTypeShown() == 1 -> user?.isMigrating() != true
        getCurrentMigrationTypeShown() == 2 -> city?.isMigrating() != true
        else -> false
    }

    /**
     * Determines whether enforcement should be processed for a particular fragment class or not.
     */
    fun shouldProcessMigrationBehaviour(c: Class<out Fragment>): Boolean {
        // Want to only process behaviour if app is running
        if (!isAppStarted) return false

        // Only care about BottomFlyoutFragments
        if (BottomFlyoutFragment::class.java.isAssignableFrom(c).not()) return false

        // Migration flyouts themselves are ignored
        return BaseMigrationFlyoutFragment::class.java.isAssignableFrom(c).not()
    }

    fun showSelectedFlyoutAndHideOthers(selectedEvent: ToggleMigrationFlyoutBaseEvent) {
        post(selectedEvent)

        // Hide other flyouts
        events.filterKeys { it != selectedEvent.javaClass.simpleName }.forEach { post(it.value) }
    }

    @Subscribe
    fun onEvent(event: MapItemSelectedEvent) {
        processMigrationBehavior(DnApplication.getUser_2(), EventUtils.getSelectedCity())
    }

    @Subscribe
    fun onEvent(event: CitySelectedEvent) {
        processMigrationBehavior(DnApplication.getUser_2(), event.city)
    }

    @Subscribe
    fun onEvent(event: CityListUpdatedEvent) {
        processMigrationBehavior(DnApplication.getUser_2(), EventUtils.getSelectedCity())
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        isAppStarted = true
    }

    @Subscribe
    fun onEvent(event: AppStoppedEvent) {
        isAppStarted = false
    }

    @Subscribe
    fun onEvent(event: DetachFragmentEvent) {
        displayedBottomFlyouts.remove(event.fragmentClass)
        if (shouldProcessMigrationBehaviour(event.fragmentClass)) {
            processMigrationBehavior(DnApplication.getUser_2(), EventUtils.getSelectedCity())
        }
    }

    @Subscribe
    fun onEvent(event: AttachFragmentEvent) {
        if (shouldProcessMigrationBehaviour(event.fragmentClass)) {
            displayedBottomFlyouts += event.fragmentClass
            processMigrationBehavior(null, null)
        }
    }

    @Subscribe
    fun onEvent(event: UserLogOutReturnedEvent) {
        processMigrationBehavior(DnApplication.getUser_2(), EventUtils.getSelectedCity())
    }
}
