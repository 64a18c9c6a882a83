package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnSpecialOfferTypeValue {
    @SerializedName("flexible_pricing") FLEXIBLE_PRICING,
    @SerializedName("high_demand") HIGH_DEMAND
}
