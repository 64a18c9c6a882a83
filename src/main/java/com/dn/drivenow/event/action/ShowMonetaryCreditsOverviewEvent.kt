/*
 * Carries a non-null account type for the monetary credits overview.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnAccountType

class ShowMonetaryCreditsOverviewEvent(val accountType: SxDnAccountType)
