/*
 * Loads FAQs for a city on a background thread and reports the result as FaqsReturnedEvent,
 * carrying either faqs or an error. Only one request runs at a time: beginRequest marks it
 * running, and both listener branches call endRequest before posting.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.DnApplication
import com.dn.drivenow.appkit.manager.dynamiccontent.SxDnDynamicContentManager
import com.dn.drivenow.appkit.model.faq.SxDnFaqs
import com.dn.drivenow.event.FaqsDoLoadEvent
import com.dn.drivenow.event.action.FaqsReturnedEvent
import com.dn.drivenow.util.LanguageUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaqPluginController constructor(val faqManager: SxDnDynamicContentManager) : AbstractServerRequestPluginController() {

    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: FaqsDoLoadEvent) {

        // A load event that arrives while a request runs is dropped, not queued, even when it is
        // for a different cityId.
        if (!shouldRunRequest()) {
            return
        }

        runRequest(event.cityId)
    }

    fun shouldRunRequest(): Boolean {
        return !isRequestRunning
    }

    fun runRequest(cityId: Long) {
        beginRequest()
        faqManager.getFaqsByCityId(DnApplication.getUserAuthToken(), LanguageUtils.getUserLanguageCode(), cityId, responseListener)
    }

    private val responseListener = object : SxDnDynamicContentManager.GetFaqsResponseListener {
        override fun onSuccess(faqs: SxDnFaqs?) {
            // Ending first lets a FaqsReturnedEvent subscriber start a new load right away.
            endRequest()

            post(FaqsReturnedEvent(faqs = faqs))
        }

        override fun onFailure(error: Throwable) {
            endRequest()

            post(FaqsReturnedEvent(error = error))
        }
    }
}
