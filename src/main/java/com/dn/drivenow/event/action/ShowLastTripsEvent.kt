/*
 * Data class that needs a non-null account type to show the last trips.
 */
package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnAccountType

data class ShowLastTripsEvent(val accountType: SxDnAccountType)
