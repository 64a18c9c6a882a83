package com.dn.drivenow.event.action

import com.dn.drivenow.appkit.model.SxDnPartnerPackage

/**
 * Navigates to content that contains partner package details.
 *
 * @property partnerPackage a [SxDnPartnerPackage] that has partner package details.
 */
data class ShowPartnerPackageDetailsSectionEvent(val partnerPackage: SxDnPartnerPackage)
