/*
 * Three tire seasons, read by Gson from one-letter JSON codes.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnTireType {
    @SerializedName("W") WINTER,
    @SerializedName("S") SUMMER,
    @SerializedName("A")  ALL_SEASON
}
