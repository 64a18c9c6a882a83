/*
 * Event carrying the account type for which the minutes credits overview is opened.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.appkit.model.SxDnAccountType

data class ShowMinutesCreditsOverviewEvent(val accountType: SxDnAccountType)
