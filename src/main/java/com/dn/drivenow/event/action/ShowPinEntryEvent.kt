package com.dn.drivenow.event.action

/**
 * Navigates to content that contains a PIN entry.
 * @property isFeatureButtonClicked Whether a feature button is clicked or not
 */
data class ShowPinEntryEvent(
        val isFeatureButtonClicked: Boolean = false
)
