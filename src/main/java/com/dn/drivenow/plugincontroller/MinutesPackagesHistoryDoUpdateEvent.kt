/*
 * Trigger event that asks for the minutes packages history of one account type.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnAccountType

/**
 * accountType is passed unchanged to the CRM request.
 */
data class MinutesPackagesHistoryDoUpdateEvent(
        val accountType: SxDnAccountType)
