package com.dn.drivenow.plugincontroller

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.crm.credits.SxDnPackagesOffers

/**
 * Result of a packages offers load: offers on success, error on failure, the other null.
 */
data class PackagesOffersLoadedEvent(val offers: SxDnPackagesOffers? = null, val error: SxDnError? = null)
