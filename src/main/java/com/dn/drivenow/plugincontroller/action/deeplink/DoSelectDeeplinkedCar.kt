/*
 * Holds a deep-linked car with its originating DeepLinkToCarEvent and a directSelect flag.
 */
package com.dn.drivenow.plugincontroller.action.deeplink

import com.dn.drivenow.event.action.deeplink.DeepLinkToCarEvent
import com.dn.drivenow.model.Car

data class DoSelectDeeplinkedCar(

    val car: Car,

    val event: DeepLinkToCarEvent,

    val directSelect: Boolean
)
