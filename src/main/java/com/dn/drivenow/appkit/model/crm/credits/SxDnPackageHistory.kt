package com.dn.drivenow.appkit.model.crm.credits

import com.google.gson.annotations.SerializedName
import java.util.Calendar

interface SxDnPackageHistory : SxDnPackage {

    enum class SubscriptionState {
        @SerializedName("running")
        RUNNING,

        @SerializedName("canceled")
        CANCELED,

        @SerializedName("changed")
        CHANGED,

        @SerializedName("pending")
        PENDING
    }

    override val id: String

    override val name: String

    override val category: SxDnPackage.Category

    override val totalMinutes: Int

    val startDate: Calendar?

    val endDate: Calendar?

    val remainingMinutes: Int?

    val remainingDays: Int?
}
