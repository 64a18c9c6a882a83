/*
 * Reads a CRM user's driving licence check statuses, meaning the tenant status and the per-country
 * roaming statuses, to decide which UI event to raise and whether a notification is due. A user
 * with a migration gets no overview event and no notification. Roaming statuses are looked up by
 * the city's country code.
 */
package com.dn.drivenow.util;

import android.net.Uri;

import com.dn.drivenow.appkit.model.SxDnCity;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsDrivingStatus;
import com.dn.drivenow.event.action.ShowDlcsOverviewEvent;
import com.dn.drivenow.event.action.ShowUriContentEvent;

import org.apache.commons.lang3.StringUtils;

public class DlcsUtils {

    /**
     * Returns null for a migrated user, so callers must handle that, and user must be non-null. A
     * POSTIDENT provider with a link opens that link as URI content; any other case shows the
     * overview.
     */
    public static Object createDlcsOverviewTriggerEvent(SxDnCrmUser user) {
        if (user.hasMigration()) {
            return null;
        }
        final SxDnDlcsDrivingStatus.Provider tenantProvider = user.getTenantDrivingProvider();
        final String tenantPostidentLink = user.getTenantDrivingPostidentLink();
        final Object result;
        if (tenantProvider == SxDnDlcsDrivingStatus.Provider.POSTIDENT && tenantPostidentLink != null) {
            result = new ShowUriContentEvent(Uri.parse(tenantPostidentLink));
        }
        else {
            result = new ShowDlcsOverviewEvent();
        }
        return result;
    }

    public static SxDnDlcsDrivingStatus getRoamingDriversLicenseStatus(SxDnCrmUser user, SxDnCity city) {
        if (isRoamingStatusesAvailable(user)
                && city != null) {
            // The probe carries only the city's country code, and indexOf matches it through
            // SxDnDlcsDrivingStatus.equals, so the lookup depends on how that equality is defined.
            // The method returns null when roaming statuses are absent, when city is null or when
            // nothing matches.
            SxDnDlcsDrivingStatus roamingStatusToSearch = new SxDnDlcsDrivingStatus(city.getIsoCountryCode());
            int roamingStatusIndex = user.getDlcsStatus().getRoamingStatuses().indexOf(roamingStatusToSearch);
            if (roamingStatusIndex != -1) {
                return user.getDlcsStatus().getRoamingStatuses().get(roamingStatusIndex);
            }
        }
        return null;
    }

    public static boolean isRoamingStatusesAvailable(SxDnCrmUser user) {
        // Checks the user for null but assumes getDlcsStatus() is non-null.
        return (user != null && user.getDlcsStatus().getRoamingStatuses() != null);
    }

    public static boolean isDocumentUploadRequired(final SxDnDlcsDrivingStatus.Status dlcsStatus) {
        if (dlcsStatus == null) {
            return false;
        }

        // Only the two CHECK_REQUIRED states need an upload; null and every other state return
        // false.
        return (dlcsStatus == SxDnDlcsDrivingStatus.Status.INVALID_CHECK_REQUIRED
            || dlcsStatus == SxDnDlcsDrivingStatus.Status.VALID_CHECK_REQUIRED);
    }


    public static boolean isDrivingStatusDeclinedWithMessage(SxDnDlcsDrivingStatus status) {
        // status must be non-null. A message that is null, empty or only whitespace does not
        // count.
        return status.getStatus() == SxDnDlcsDrivingStatus.Status.INVALID && StringUtils.isNotBlank(status.getInvalidMessage());
    }

    public static boolean isTenantNotificationExist(SxDnCrmUser user) {
        boolean exist = false;
        if (user != null
                && user.isTenantStatusAvailable()
                && !user.hasMigration()) {
            // True for any CHECK_REQUIRED or IN_REVIEW state, or for INVALID with a message. Other
            // states, such as VALID, give no notification.
            exist = (user.getDlcsStatus().getTenantStatus().getStatus() == SxDnDlcsDrivingStatus.Status.VALID_CHECK_REQUIRED
                    || user.getDlcsStatus().getTenantStatus().getStatus() == SxDnDlcsDrivingStatus.Status.VALID_IN_REVIEW
                    || user.getDlcsStatus().getTenantStatus().getStatus() == SxDnDlcsDrivingStatus.Status.INVALID_CHECK_REQUIRED
                    || user.getDlcsStatus().getTenantStatus().getStatus() == SxDnDlcsDrivingStatus.Status.INVALID_IN_REVIEW
                    || isDrivingStatusDeclinedWithMessage(user.getDlcsStatus().getTenantStatus()));
        }
        return exist;
    }

    public static boolean isRoamingNotificationExist(SxDnCrmUser user, SxDnCity city) {
        boolean exist = false;
        // Requiring a VALID tenant status means this never holds together with
        // isTenantNotificationExist for the same user, since that one needs a non-VALID status.
        // The roaming status is then judged by the same rule.
        if (user != null
                && user.isTenantStatusAvailable()
                && user.getDlcsStatus().getTenantStatus().getStatus() == SxDnDlcsDrivingStatus.Status.VALID
                && !user.hasMigration()) {
            final SxDnDlcsDrivingStatus roamingStatus = getRoamingDriversLicenseStatus(user, city);
            if (roamingStatus != null) {
                exist = (roamingStatus.getStatus() == SxDnDlcsDrivingStatus.Status.VALID_CHECK_REQUIRED
                        || roamingStatus.getStatus() == SxDnDlcsDrivingStatus.Status.VALID_IN_REVIEW
                        || roamingStatus.getStatus() == SxDnDlcsDrivingStatus.Status.INVALID_CHECK_REQUIRED
                        || roamingStatus.getStatus() == SxDnDlcsDrivingStatus.Status.INVALID_IN_REVIEW
                        || isDrivingStatusDeclinedWithMessage(roamingStatus));
            }
        }
        return exist;
    }
}
