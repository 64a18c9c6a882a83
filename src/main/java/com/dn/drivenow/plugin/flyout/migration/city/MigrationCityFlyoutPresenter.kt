/*
 * Presenter for the city migration flyout. When a migrating city arrives on the event bus, it sets
 * a title built from the selected city's name and a fixed subtitle, and it shows the action
 * button. A click opens the external app link and records an analytics event for the city's
 * migration state.
 */
package com.dn.drivenow.plugin.flyout.migration.city

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.event.action.ToggleMigrationCityFlyoutEvent
import com.dn.drivenow.event.sticky.CitySelectedEvent
import com.dn.drivenow.plugin.flyout.migration.BaseMigrationPresenter
import com.dn.drivenow.util.EventUtils
import com.dn.drivenow.util.getTrackingCityActionClick
import com.dn.drivenow.util.isMigrating
import com.dn.drivenow.util.openCar2GoAppLink
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST")
class MigrationCityFlyoutPresenter(
) : BaseMigrationPresenter<MigrationCityFlyoutView>() {

    /**
     * The event is sticky, so the latest CitySelectedEvent is also delivered when the presenter
     * registers. A city that is not migrating leaves the view as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: CitySelectedEvent) {
        if (e.city.isMigrating()) {
            setupState()
        }
    }

    override fun postToggleDismissEvent() {
        post(ToggleMigrationCityFlyoutEvent(show = false))
    }

    fun setupActionButtonGoToShareNowVisibility(isVisible: Boolean) {
        view.setupActionButtonVisibility(isVisible)
    }

    fun openMigrationLink() {
        openCar2GoAppLink()
        // The analytics event is skipped when there is no selected city or the city has no
        // migration state, but the link has already been opened by then.
        EventUtils.getSelectedCity()?.let { city ->
            city.migration?.state?.let { migrationState ->
                AnalyticsHelper.trackSimpleAnalyticsEvent("Migration", getTrackingCityActionClick(migrationState))
            }
        }
    }

    fun setupState() {
        // This reads the city from EventUtils rather than from the event that triggered the call.
        val selectedCity: SxDnCity = EventUtils.getSelectedCity()
        setTitle(DnApplication.getResourceFactory().getString(R.string.migration_flyout_city_out_of_service_title_text, selectedCity.name))
        setSubtitle(DnApplication.getResourceFactory().getString(R.string.migration_flyout_city_out_of_service_subtitle_text))
        setupActionButtonGoToShareNowVisibility(isVisible = true)
    }
}
