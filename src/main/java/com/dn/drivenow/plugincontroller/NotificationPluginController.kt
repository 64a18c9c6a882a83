/*
 * Shows a toast on the main thread through the injected Toaster for each ShowNotificationEvent
 * that carries a non-blank message. Events with a null, empty or whitespace-only message are
 * ignored.
 */
package com.dn.drivenow.plugincontroller

import android.widget.Toast
import com.dn.drivenow.model.Toaster
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NotificationPluginController(private val toaster: Toaster) : SxPluginController() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowNotificationEvent) {
        val showNotification = event.message.isNullOrBlank().not()
        if(!showNotification) return

        // The `!!` cannot throw here, because null and blank messages returned above.
        showToast(event.message!!, event.duration)
    }


    fun showToast(message: String, duration: Int) {
        toaster.showToast(message, duration)
    }

    class ShowNotificationEvent(val message: String?) {
        /**
         * Stays LENGTH_LONG unless the two-argument constructor overrides it.
         */
        var duration: Int = Toast.LENGTH_LONG
        constructor(message: String?, duration: Int) : this(message) {
            this.duration = duration
        }
    }
}
