package com.dn.drivenow.appkit.model

import com.google.gson.annotations.SerializedName

/**
 * The status of a pending action (unlock, pin, park ...) or of the car doors, with a message to show while it is pending.
 */
data class SxDnActionStatus(
        @SerializedName("status") val status: Status? = null,
        @SerializedName("message") val message: String? = null
) {
    enum class Status {
        @SerializedName("pending")
        PENDING,

        @SerializedName("success")
        SUCCESS,

        @SerializedName("failed")
        FAILED,

        @SerializedName("error")
        ERROR,

        @SerializedName("timeout")
        TIMEOUT
    }
}
