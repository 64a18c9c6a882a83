package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

/**
 * This enum is use for type of group of cars.
 */
public enum SxDnCarGroup {

    @SerializedName("BMW")
    BMW,
    @SerializedName("MINI")
    MINI,
    @SerializedName("c2g")
    CAR2GO
}
