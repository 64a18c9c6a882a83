/*
 * Starts a car radar load at launch: each AppStartedEvent posts a CarRadarDoLoadEvent, which the
 * load request controller handles.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.event.CarRadarDoLoadEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class CarRadarPluginController : SxPluginController() {

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        post(CarRadarDoLoadEvent())
    }
}
