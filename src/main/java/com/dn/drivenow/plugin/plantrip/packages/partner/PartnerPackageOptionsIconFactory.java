/*
 * Maps an option code from "1Person" to "5Person" to the matching people-count drawable; any other
 * code returns 0, meaning no icon. A null code throws NullPointerException, because switch on a
 * String calls its methods.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import com.dn.drivenow.R;

public class PartnerPackageOptionsIconFactory {
    public static int getPartnerPackageOptionsIcon(final String options) {
        switch(options) {
            case "1Person":
                return R.drawable.ic_fastlane_plan_trip_one_person;
            case "2Person":
                return R.drawable.ic_fastlane_plan_trip_two_people;
            case "3Person":
                return R.drawable.ic_fastlane_plan_trip_three_people;
            case "4Person":
                return R.drawable.ic_fastlane_plan_trip_four_people;
            case "5Person":
                return R.drawable.ic_fastlane_plan_trip_five_people;
            default:
                return 0;
        }
    }
}
