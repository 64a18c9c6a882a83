/*
 * Read-only view of a package; Gson maps the JSON values saver and prepaid to SAVINGS and PREPAID.
 */
package com.dn.drivenow.appkit.model.crm.credits;

import com.google.gson.annotations.SerializedName;

public interface SxDnPackage {
    String getId();

    String getName();

    String getNameFormatted();

    String getDescription();

    Category getCategory();

    int getTotalMinutes();

    enum Category {
        @SerializedName("saver")
        SAVINGS,

        @SerializedName("prepaid")
        PREPAID
    }
}
