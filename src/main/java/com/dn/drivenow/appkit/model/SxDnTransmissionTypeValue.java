/*
 * Two transmission kinds, read by Gson from one-letter JSON codes.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnTransmissionTypeValue {
    @SerializedName("A") AUTOMATIC,
    @SerializedName("M") MANUAL
}
