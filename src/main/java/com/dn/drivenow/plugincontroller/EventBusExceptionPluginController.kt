package com.dn.drivenow.plugincontroller

import android.os.Handler

import com.crashlytics.android.Crashlytics
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.greenrobot.eventbus.ThreadMode

class EventBusExceptionPluginController : SxPluginController() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SubscriberExceptionEvent) {
        // make sure we are running this code in the main thread, and post to crashlytics on next looper cycle
        Handler().post(object : Runnable {
            override fun run() {
                Crashlytics.logException(event.throwable)
            }
        })
    }
}
