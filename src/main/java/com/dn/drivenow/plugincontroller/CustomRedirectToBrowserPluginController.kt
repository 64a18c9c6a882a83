/*
 * Opens each CustomDoRedirectToBrowserEvent's URI through ActionUtils.openUri, using the Context
 * passed to the constructor.
 */
package com.dn.drivenow.plugincontroller

import android.content.Context
import com.dn.drivenow.event.CustomDoRedirectToBrowserEvent
import com.dn.drivenow.util.ActionUtils
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class CustomRedirectToBrowserPluginController(private val context: Context) : SxPluginController() {

    @Subscribe
    fun onEvent(event: CustomDoRedirectToBrowserEvent) = ActionUtils.openUri(context, event.uri)
}
