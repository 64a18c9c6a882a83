package com.dn.drivenow.appkit.model.crm.credits

import com.google.gson.annotations.SerializedName

interface SxDnPackage {
    val id: String

    val name: String

    val nameFormatted: String?

    val description: String?

    val category: Category

    val totalMinutes: Int

    enum class Category {
        @SerializedName("saver")
        SAVINGS,

        @SerializedName("prepaid")
        PREPAID
    }
}
