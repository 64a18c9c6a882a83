/*
 * Receives ShowCardExpiredDialogEvent from the EventBus and passes it to the base class's
 * onCapturedEvent. createFragment builds a TextDialogFragment for the CARD_EXPIRED presenter type.
 * Unlike the type-only dialogs, it forwards the event's message inside a CardExpiredDialogPayload.
 * The back-stack and display answers are fixed for every event.
 */
package com.dn.drivenow.plugincontroller.action.dialog

import com.dn.drivenow.event.action.dialog.ShowCardExpiredDialogEvent
import com.dn.drivenow.model.CardExpiredDialogPayload
import com.dn.drivenow.plugin.textdialog.TextDialogFragment
import com.dn.drivenow.plugin.textdialog.presenter.TextDialogPresenterFactory
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

/**
 * [ShowCardExpiredDialogPluginController] is the plugin controller responsible for displaying
 * a card expired error dialog
 *
 * @see TextDialogFragment
 */
class ShowCardExpiredDialogPluginController :
    SxSingleFragmentPluginController<ShowCardExpiredDialogEvent, TextDialogFragment>(TextDialogFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowCardExpiredDialogEvent) = super.onCapturedEvent(event)

    override fun createFragment(event: ShowCardExpiredDialogEvent): TextDialogFragment {
        // The message is wrapped in CardExpiredDialogPayload rather than passed as a bare string,
        // so the CARD_EXPIRED presenter gets it as a typed payload next to the type.
        return TextDialogFragment.newInstance(
            TextDialogPresenterFactory.Type.CARD_EXPIRED,
            CardExpiredDialogPayload(event.message)
        )
    }

    /**
     * False for every event; this does not depend on the message.
     */
    override fun shouldBeAddedToBackStack(): Boolean {
        return false
    }

    /**
     * Always true, so an event with any message, empty included, still reaches the fragment.
     */
    override fun shouldDisplayFragment(event: ShowCardExpiredDialogEvent): Boolean {
        return true
    }
}
