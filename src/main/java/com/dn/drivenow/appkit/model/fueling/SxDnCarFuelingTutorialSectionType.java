/*
 * Gson maps the JSON strings "fueling" and "charging" to these two section kinds.
 */
package com.dn.drivenow.appkit.model.fueling;

import com.google.gson.annotations.SerializedName;

public enum SxDnCarFuelingTutorialSectionType {
    @SerializedName("fueling")
    FUELING,
    @SerializedName("charging")
    CHARGING,
}
