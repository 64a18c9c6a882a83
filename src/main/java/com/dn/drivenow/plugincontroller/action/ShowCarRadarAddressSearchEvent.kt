package com.dn.drivenow.plugincontroller.action

internal data class ShowCarRadarAddressSearchEvent(val initialAddress: String? = null)
