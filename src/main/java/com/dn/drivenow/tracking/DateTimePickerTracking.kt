package com.dn.drivenow.tracking

import java.io.Serializable
import java.util.Date

/** What the date-time picker flyout tracks; it travels in the flyout's config, hence Serializable. */
interface DateTimePickerTracking : Serializable {

    fun resetButtonClick()

    fun setButtonClick(date: Date)
}
