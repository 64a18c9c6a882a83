/*
 * Two provider constants, each with a short code that Gson uses as its JSON name and getValue
 * returns.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnProvider {

    @SerializedName("dn")
    DRIVE_NOW("dn"),

    @SerializedName("c2g")
    CAR2GO("c2g");

    public final String getValue() {
        return this.value;
    }

    public final String value;

    private SxDnProvider(String value) {
        this.value = value;
    }
}
