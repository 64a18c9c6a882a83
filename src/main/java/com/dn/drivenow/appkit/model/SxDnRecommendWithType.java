/*
 * Two recommendation reward kinds, read by Gson from snake_case JSON names.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnRecommendWithType {
    @SerializedName("monetary_credits") MONETARY_CREDITS,
    @SerializedName("bonus_minutes") BONUS_MINUTES
}
