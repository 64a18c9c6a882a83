/*
 * Drives the web view screen. On start it shows a non-blocking loading indicator and passes the
 * URL to the view, then clears the indicator when the page finishes. Its calls need start to have
 * attached a view, because view is read with !!.
 */
package com.dn.drivenow.plugin.weburl

import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter

import org.greenrobot.eventbus.Subscribe

class WebUrlPresenter(private val url: String?) : CollapsibleToolbarPresenter<WebUrlView>() {

    override fun start(view: WebUrlView) {
        super.start(view)

        loadUrl(url)
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {

    }

    fun loadUrl(url: String?) {
        view!!.setNonBlockingLoading(true)
        view!!.setViewUrl(url)

    }

    fun onPageFinishedLoading() {
        view!!.setNonBlockingLoading(false)
    }
}
