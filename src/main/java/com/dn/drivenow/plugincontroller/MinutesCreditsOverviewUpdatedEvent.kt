/*
 * Result event for the minutes credits overview request, holding either the overview or an error.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.crm.credits.SxDnCreditsOverview

/**
 * Both fields default to null, and the controller sets exactly one of them.
 */
data class MinutesCreditsOverviewUpdatedEvent(
        val overview: SxDnCreditsOverview? = null,
        val error: SxDnError? = null)
