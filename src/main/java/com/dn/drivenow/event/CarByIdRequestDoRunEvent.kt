/*
 * Data-class message pairing a string id with a deep-link object.
 */
package com.dn.drivenow.event

import com.dn.drivenow.event.action.deeplink.DeepLinkToCarInfo

data class CarByIdRequestDoRunEvent(val id: String, val deepLinkToCarInfo: DeepLinkToCarInfo)
