/*
 * Data class holding a nullable account type for showing bonus minutes.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnAccountType

data class ShowBonusMinutesEvent(val accountType: SxDnAccountType?)
