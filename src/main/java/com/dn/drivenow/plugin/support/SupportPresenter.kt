/*
 * Loads and presents FAQs for the selected city and decides where the call-support entry appears.
 * On start it sets the info text and, if the city offers FAQs, posts FaqsDoLoadEvent. The reply
 * arrives as FaqsReturnedEvent on the main thread; it ends loading, shows content or error, and
 * fills the list. A remote-config experiment flag, read once at construction from the sticky
 * config event, moves call support from the top section to a footer item when FAQs exist. Call
 * requests carry the FAQ presence and that flag.
 */
package com.dn.drivenow.plugin.support

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.appkit.model.faq.SxDnFaqs
import com.dn.drivenow.event.CallCenterDoCallEvent
import com.dn.drivenow.event.FaqsDoLoadEvent
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.action.FaqsReturnedEvent
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemFaqItem
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItemSupportFooterItem
import com.dn.drivenow.util.EventUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SupportPresenter: CollapsibleToolbarPresenter<SupportView>() {

    private val showCustomerServiceAtBottomForExperiment: Boolean
    private var isFaqPresent = false

    init {
        // Defaults to false when no config event has been posted yet, and never changes after
        // construction.
        showCustomerServiceAtBottomForExperiment = getSticky(FirebaseRemoteConfigChangedEvent::class.java)?.experimentCallSupportButtonAtBottom ?: false
    }

    private fun getInfoText(): String {
        val selectedCity = EventUtils.getSelectedCity()
        // With no selected city, the text is formatted with an empty number.
        val cityPhoneNumber = selectedCity?.callCenterPhoneNumber ?: ""

        return DnApplication.getResourceFactory().getString(R.string.support_call_service_info_text, cityPhoneNumber)
    }

    private fun isError(event: FaqsReturnedEvent): Boolean {
        // An empty FAQ list counts as an error, just like a failed load.
        return event.error != null || (event.faqs == null || event.faqs!!.isEmpty())
    }

    fun loadFaqsIfPossible() {
        val selectedCity = EventUtils.getSelectedCity()
        // A missing city counts as having no FAQs. In that case the top call section is shown, no
        // load is posted, and loading is never turned on.
        if (selectedCity?.isFaqAvailable == true) {
            view.setNonBlockingLoading(true)
            post(FaqsDoLoadEvent(selectedCity.identifier))
        } else {
            view.toggleTopCallSupportSection(true)
        }
    }

    fun onCallSupportClicked() {
        post(CallCenterDoCallEvent(isFaqPresent, showCustomerServiceAtBottomForExperiment))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event:FaqsReturnedEvent) {
        view.setNonBlockingLoading(false)

        val errorState = isError(event)

        view.toggleContentOrError(errorState)
        if (errorState) {
            view.toggleTopCallSupportSection(true)
            return
        }

        // This must be set before wrapFaqItemsWithFooter runs, because that method reads it to
        // decide whether to add the footer.
        isFaqPresent = (event.faqs?.let { !it.isEmpty() } ?: false)

        view.updateFaqs(wrapFaqItemsWithFooter(event.faqs!!))

        if (!isFaqPresent) {
            view.toggleTopCallSupportSection(true)
        } else {
            // With FAQs shown, the top section is hidden exactly when the experiment places call
            // support in the footer.
            view.toggleTopCallSupportSection(!showCustomerServiceAtBottomForExperiment)
        }
    }

    override fun start(supportView: SupportView) {
        super.start(supportView)
        this.view.updateInfoText(getInfoText())
        loadFaqsIfPossible()
    }

    private fun wrapFaqItemsWithFooter(items: SxDnFaqs): List<GenericListItem> {
        val list = ArrayList<GenericListItem>(items.size)

        items.forEach {
            // Entries missing a question or an answer are skipped, so the list can be shorter than
            // the source.
            if (it.question != null && it.answer != null) {
                list.add(GenericListItemFaqItem(it.question!!, it.answer!!))
            }
        }

        // The footer carries a fresh info text, so it shows the same number as the top section.
        if (showCustomerServiceAtBottomForExperiment && isFaqPresent) {
            list.add(GenericListItemSupportFooterItem(getInfoText(), isFaqPresent, showCustomerServiceAtBottomForExperiment))
        }
        return list
    }
}
