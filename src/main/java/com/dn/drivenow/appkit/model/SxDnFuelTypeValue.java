/*
 * Fuel kinds read by Gson, which maps the codes P, D and E to the last three constants and
 * COMBUSTION by its own name.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnFuelTypeValue {
    COMBUSTION,
    @SerializedName("P") PETROL,
    @SerializedName("D") DIESEL,
    @SerializedName("E") ELECTRIC;
}
