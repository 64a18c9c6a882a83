package com.dn.drivenow.event.action

import com.dn.drivenow.model.ThreedsOrigin

/**
 * Navigates to 3ds authentication content for a given payment token.
 */
class Start3DSFlowEvent(val paymentToken: String, val origin: ThreedsOrigin)
