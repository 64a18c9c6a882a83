/*
 * Immutable holder for a marketing message, which defaults to null when omitted.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnMarketingMessage

data class CityMarketingMessageRequestReturnedEvent(val marketingMessage: SxDnMarketingMessage? = null)
