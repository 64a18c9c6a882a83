/*
 * Gson maps the JSON strings "text-header", "text" and "image" to these item kinds.
 */
package com.dn.drivenow.appkit.model.fueling;

import com.google.gson.annotations.SerializedName;

public enum SxDnCarFuelingTutorialSubSectionItemType {
    @SerializedName("text-header")
    HEADER,
    @SerializedName("text")
    TEXT,
    @SerializedName("image")
    IMAGE,
}
