package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.SxDnPublicTransportStation

/**
 * Event used to submit the result of filtering public transport stations.
 */
data class PublicTransportStationsFilteredEvent(val stations: List<SxDnPublicTransportStation>?)
