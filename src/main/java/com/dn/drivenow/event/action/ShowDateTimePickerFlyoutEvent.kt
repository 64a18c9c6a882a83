/*
 * With @JvmOverloads, Java callers can leave out trailing arguments; the defaults show the flyout
 * with no config.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.model.DateTimePickerFlyoutConfig

data class ShowDateTimePickerFlyoutEvent @JvmOverloads constructor(
    val shouldBeShown: Boolean = true,
    val flyoutConfig: DateTimePickerFlyoutConfig? = null
)
