/*
 * Adds a subscription's start and end dates and its remaining minutes and days to the package
 * contract, plus the states Gson reads from lowercase JSON values.
 */
package com.dn.drivenow.appkit.model.crm.credits;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public interface SxDnPackageHistory extends SxDnPackage {

    enum SubscriptionState {
        @SerializedName("running")
        RUNNING,

        @SerializedName("canceled")
        CANCELED,

        @SerializedName("changed")
        CHANGED,

        @SerializedName("pending")
        PENDING
    }

    String getId();

    String getName();

    SxDnPackage.Category getCategory();

    int getTotalMinutes();

    Calendar getStartDate();

    Calendar getEndDate();

    /**
     * Boxed, unlike the int total, so an implementation may return null.
     */
    Integer getRemainingMinutes();

    Integer getRemainingDays();

}
