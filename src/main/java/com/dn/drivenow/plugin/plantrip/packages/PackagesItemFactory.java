/*
 * Maps the package flags to the event that opens a packages screen and to title and icon
 * resources. In the three methods that take two flags, the default-selected flag takes precedence
 * over the hourly flag.
 */
package com.dn.drivenow.plugin.plantrip.packages;

import com.dn.drivenow.R;
import com.dn.drivenow.event.action.ShowHourlyPackagesSectionEvent;
import com.dn.drivenow.event.action.ShowPackagesSectionEvent;
import com.dn.drivenow.event.action.ShowPartnerPackagesSectionEvent;

public class PackagesItemFactory {

    /**
     * Example: (false, true) gives ShowHourlyPackagesSectionEvent and (false, false) gives the
     * partner event. (true, either) gives ShowPackagesSectionEvent. The return type is Object, so
     * callers get no event type back.
     */
    public static Object getShowPackagesEvent(boolean isDefaultPackageSelected, boolean isHourlyPackage) {
        if (isDefaultPackageSelected) {
            return new ShowPackagesSectionEvent();
        } else if (isHourlyPackage) {
            return new ShowHourlyPackagesSectionEvent();
        } else {
            return new ShowPartnerPackagesSectionEvent();
        }
    }

    /**
     * There is no default flag here, so a non-hourly package maps to the partner icon.
     */
    public static int getSelectedPackageIconResId(boolean isHourlyPackage) {
        return isHourlyPackage
                ? R.drawable.ic_fastlane_plan_trip_hourly_package
                : R.drawable.ic_fastlane_plan_trip_partner_package;
    }

    /**
     * Uses the same precedence as getShowPackagesEvent, and getDefaultPackageIconResId below
     * follows it too.
     */
    public static int getDefaultPackageTitleResId(boolean isDefaultPackageSelected, boolean isHourlyPackage) {
        if (isDefaultPackageSelected) {
            return R.string.plantrip_overview_packages_text;
        } else if (isHourlyPackage) {
            return R.string.plantrip_overview_hourly_packages_title;
        } else {
            return R.string.plantrip_overview_partner_packages_title;
        }
    }

    public static int getDefaultPackageIconResId(boolean isDefaultPackageSelected, boolean isHourlyPackage) {
        if (isDefaultPackageSelected) {
            return R.drawable.ic_fastlane_plan_trip_packages;
        } else if (isHourlyPackage) {
            return R.drawable.ic_fastlane_plan_trip_hourly_package;
        } else {
            return R.drawable.ic_fastlane_plan_trip_partner_package;
        }
    }
}
