/*
 * Presenter for the customer migration flyout. Each UserChangedEvent, including the sticky one
 * replayed on registration, rebuilds the view from the current user. The title and subtitle come
 * from the user's migration texts, and the button choice comes from whether the user is read-only.
 * A click records an analytics event and then, depending on the migration state, either posts a
 * ShowUriContentEvent for the user's migration URL or opens the external app link.
 */
package com.dn.drivenow.plugin.flyout.migration.customer

import android.net.Uri
import com.dn.drivenow.DnApplication
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.appkit.model.crm.user.SxDnMigration
import com.dn.drivenow.event.action.ShowUriContentEvent
import com.dn.drivenow.event.action.ToggleMigrationCustomerFlyoutEvent
import com.dn.drivenow.event.sticky.UserChangedEvent
import com.dn.drivenow.plugin.flyout.migration.BaseMigrationPresenter
import com.dn.drivenow.util.getTrackingCustomerActionClick
import com.dn.drivenow.util.openCar2GoAppLink
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST")
class MigrationCustomerFlyoutPresenter(
) : BaseMigrationPresenter<MigrationCustomerFlyoutView>() {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(e: UserChangedEvent) {
        setupState()
    }

    override fun postToggleDismissEvent() {
        post(ToggleMigrationCustomerFlyoutEvent(show = false))
    }

    fun setupState() {
        // With no user or no migration, the texts fall back to empty strings and isReadOnly() ==
        // true is false. In that case migrationActionButtonMoreDetails is hidden and
        // migrationActionButtonJoinShareNow is shown.
        val user = DnApplication.getUser_2()
        setTitle(user?.migration?.descriptionTitleText ?: "")
        setSubtitle(user?.migration?.descriptionDetailsText ?: "")
        setupActionButtonsVisibility(isShareNowVisible = user?.isReadOnly() == true)
    }

    fun setupActionButtonsVisibility(isShareNowVisible: Boolean) {
        view.setupActionButtonsVisibility(isShareNowVisible)
    }

    fun openMigrationLink() {
        // Nothing happens when there is no user or the user has no migration state, and the
        // analytics event is sent before the chosen action runs.
        DnApplication.getUser_2()?.let { user ->
            user.migration?.state?.let { migrationState ->
                AnalyticsHelper.trackSimpleAnalyticsEvent("Migration", getTrackingCustomerActionClick(migrationState))
                when (migrationState) {
                    SxDnMigration.State.READONLY ->
                        Uri.parse(user.migrationUrl).let {
                            post(ShowUriContentEvent(uri = it))
                        }
                    SxDnMigration.State.COMMUNICATION ->
                        Uri.parse(user.migrationUrl).let {
                            post(ShowUriContentEvent(uri = it))
                        }
                    SxDnMigration.State.MIGRATED ->
                        openCar2GoAppLink()
                    SxDnMigration.State.SHUTDOWN ->
                        openCar2GoAppLink()
                }
            }
        }
    }
}
