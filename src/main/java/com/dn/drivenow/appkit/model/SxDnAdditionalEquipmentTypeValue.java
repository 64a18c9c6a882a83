/*
 * Equipment options that Gson maps to and from the snake_case names given in each SerializedName.
 */
package com.dn.drivenow.appkit.model;

import com.google.gson.annotations.SerializedName;

public enum SxDnAdditionalEquipmentTypeValue {

    @SerializedName("maxi_cosi_child_seat")
    MAXI_COSI,
    @SerializedName("booster_child_seat")
    BOOSTER,
    @SerializedName("harman_kardon_sound_system")
    SOUND_SYSTEM
}
