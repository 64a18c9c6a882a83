/*
 * Carries the account type whose monetary package history should be updated.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnAccountType

class MonetaryPackagesHistoryDoUpdateEvent(val accountType: SxDnAccountType)
