package com.dn.drivenow.event.action

/**
 * Navigates to content that contains available offereings.
 *
 * @property isFromOverview Whether event phase was overview.
 */

data class ShowPartnerPackagesSectionEvent(val isFromOverview: Boolean = false)
