package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnMapSettings

/**
 * Event used when map settings are changed.
 */
data class MapSettingsChangedEvent(val mapSettings: SxDnMapSettings)
