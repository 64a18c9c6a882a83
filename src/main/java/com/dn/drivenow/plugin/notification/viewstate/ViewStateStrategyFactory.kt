/*
 * Maps a user's licence check state to at most one notification strategy, or to null when nothing
 * should show. The tenant driving status is checked first. Only a VALID tenant status moves on to
 * the roaming status for the selected city, which picks the roaming variant of the check-required,
 * in-review and declined strategies. Users or cities for which hasMigration() is true get no
 * notification from the matching branch.
 */
package com.dn.drivenow.plugin.notification.viewstate

import com.dn.drivenow.appkit.model.SxDnCity
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsDrivingStatus
import com.dn.drivenow.plugin.notification.viewstate.dlcs.CheckRequiredDlcsNotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.dlcs.DeclinedDlcsNotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.dlcs.InReviewDlcsNotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming.CheckRequiredRoamingDlcsNotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming.DeclinedRoamingDlcsNotificationViewStateStrategy
import com.dn.drivenow.plugin.notification.viewstate.dlcs.roaming.InReviewRoamingDlcsNotificationViewStateStrategy
import com.dn.drivenow.util.DlcsUtils

class ViewStateStrategyFactory {
    fun createViewStateStrategy(user: SxDnCrmUser?, city: SxDnCity?): NotificationViewStateStrategy? {
        // A null user, a null tenant status or a migrated user all end at the final return null,
        // as does any status not listed below.
        if (user?.tenantDrivingStatus != null && !user.hasMigration()) {
            when (user.tenantDrivingStatus) {
                SxDnDlcsDrivingStatus.Status.VALID -> return getRoamingViewStateStrategy(user, city)
                // Check-required statuses give an item only when
                // shouldOpenCheckRequiredDlcsNotification agrees; otherwise the result is null.
                SxDnDlcsDrivingStatus.Status.VALID_CHECK_REQUIRED, SxDnDlcsDrivingStatus.Status.INVALID_CHECK_REQUIRED ->
                    return if (shouldOpenCheckRequiredDlcsNotification(user)) CheckRequiredDlcsNotificationViewStateStrategy(user) else null
                SxDnDlcsDrivingStatus.Status.VALID_IN_REVIEW, SxDnDlcsDrivingStatus.Status.INVALID_IN_REVIEW -> return InReviewDlcsNotificationViewStateStrategy(user)
                // INVALID gives the declined strategy only if DlcsUtils finds a decline with a
                // message in the tenant status.
                SxDnDlcsDrivingStatus.Status.INVALID -> return if (DlcsUtils.isDrivingStatusDeclinedWithMessage(user.dlcsStatus
                        .tenantStatus)
                ) DeclinedDlcsNotificationViewStateStrategy(user) else null
                else -> {
                }
            }
        }
        return null
    }


    fun getRoamingViewStateStrategy(user: SxDnCrmUser, city: SxDnCity?): NotificationViewStateStrategy? {
        // Without a selected city there is no roaming status to look up.
        if (city == null) {
            return null
        }
        val roamingDriversLicenseStatus = DlcsUtils.getRoamingDriversLicenseStatus(user, city)
        // For a migrated city, any non-VALID status returns here, and a VALID status falls through
        // to the else branch below, so a migrated city never yields a roaming item.
        if (roamingDriversLicenseStatus?.status != SxDnDlcsDrivingStatus.Status.VALID && city.hasMigration()) {
            return null
        }
        return when (roamingDriversLicenseStatus?.status) {
            SxDnDlcsDrivingStatus.Status.VALID_CHECK_REQUIRED, SxDnDlcsDrivingStatus.Status.INVALID_CHECK_REQUIRED -> CheckRequiredRoamingDlcsNotificationViewStateStrategy(user, city.countryName)
            SxDnDlcsDrivingStatus.Status.VALID_IN_REVIEW, SxDnDlcsDrivingStatus.Status.INVALID_IN_REVIEW -> InReviewRoamingDlcsNotificationViewStateStrategy(user, city.countryName)
            // The declined strategy is built only after DlcsUtils reports a decline with a message
            // for this status, and that message is then passed on as non-null.
            SxDnDlcsDrivingStatus.Status.INVALID -> if (roamingDriversLicenseStatus?.let { DlcsUtils.isDrivingStatusDeclinedWithMessage(it) } == true) DeclinedRoamingDlcsNotificationViewStateStrategy(user, roamingDriversLicenseStatus.invalidMessage!!) else null
            else -> null
        }
    }


    fun shouldOpenCheckRequiredDlcsNotification(user: SxDnCrmUser): Boolean {
        val tenantDrivingProvider = user.tenantDrivingProvider
        // True when there is no provider, when the provider is DRIVE_NOW, or when any other
        // provider has a postident link; for example, another provider with no link gives false,
        // so no check-required item is built.
        return tenantDrivingProvider == null
            || tenantDrivingProvider == SxDnDlcsDrivingStatus.Provider.DRIVE_NOW
            || user.tenantDrivingPostidentLink != null
    }
}
