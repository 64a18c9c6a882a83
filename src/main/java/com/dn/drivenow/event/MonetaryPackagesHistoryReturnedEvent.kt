/*
 * Holds a monetary package history result, exposed as result, or an error; both may be null.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnMonetaryItems

class MonetaryPackagesHistoryReturnedEvent(packages: SxDnMonetaryItems? = null, val error: SxDnError? = null) {
    val result: SxDnMonetaryItems? = packages
}
