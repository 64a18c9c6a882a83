/*
 * Drives the rate-me dialog view. It reacts to the view's button callbacks, logs each choice
 * through AnalyticsHelper, and posts interaction events on the event bus before dismissing the
 * dialog. The dialog gets its initial texts on start. Choosing stars hides the rating widget and
 * switches to a negative or positive feedback state. The star count picked in onRateAction is kept
 * in rating and sent as label and value with every later tracked action.
 */
package com.dn.drivenow.plugin.rateme

import com.dn.drivenow.R
import com.dn.drivenow.analytics.util.AnalyticsHelper
import com.dn.drivenow.event.GooglePlayAppPageDoOpenEvent
import com.dn.drivenow.event.RateMeDialogInteractionEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.model.RateMeDialogInteractionType
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter
import org.greenrobot.eventbus.Subscribe

class RateMeDialogPresenter : EventListeningChildPresenter<RateMeDialogView>() {

    private val NONE_LABEL = "none"
    /**
     * Null until the user picks stars; only onRateAction sets it, and each tracked action reads
     * it.
     */
    private var rating: Long? = null

    override fun start(view: RateMeDialogView) {
        super.start(view)
        setInitState()
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        // Empty handler.
    }

    /**
     * With no rating yet the event carries the none label and no value; otherwise the star count
     * is both label and value.
     */
    fun onAskMeLaterAction() {
        if (rating != null) {
            AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                    ACTION_ASK_ME_LATER_CLICKED, rating.toString(), rating)
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                    ACTION_ASK_ME_LATER_CLICKED, NONE_LABEL)
        }

        post(RateMeDialogInteractionEvent(RateMeDialogInteractionType.ASK_ME_LATER))
        view.dismiss()
    }

    /**
     * Posts the same DONT_ASK_AGAIN interaction as onNeverAskAgainAction, but it is tracked under
     * its own action name.
     */
    fun onCloseAction() {
        AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                ACTION_CLOSED_CLICKED, rating.toString(), rating)
        post(RateMeDialogInteractionEvent(RateMeDialogInteractionType.DONT_ASK_AGAIN))
        view.dismiss()
    }

    fun onNeverAskAgainAction() {
        AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                ACTION_NEVER_ASK_AGAIN_CLICKED, rating.toString(), rating)

        post(RateMeDialogInteractionEvent(RateMeDialogInteractionType.DONT_ASK_AGAIN))
        view.dismiss()
    }

    /**
     * toLong truncates, so 2.5 stars is stored and tracked as 2, while the branch below compares
     * the raw float; both agree, since anything under 3.0 truncates to at most 2.
     */
    fun onRateAction(numStars: Float) {
        rating = numStars.toLong()
        AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                ACTION_STARS_RATE_CLICKED, rating.toString(), rating)
        // Title and description are hidden here and shown again with new texts by whichever
        // feedback state follows.
        view.setDialogTitleVisibility(false)
        view.setDialogDescriptionVisibility(false)

        if (numStars < 3) {
            setNegativeFeedbackState()
        } else {
            setPositiveFeedbackState()
        }
    }

    fun onGotoStoreAction() {
        AnalyticsHelper.trackSimpleAnalyticsEvent(EVENT_CATEGORY_RATE_ME_DIALOG,
                ACTION_RATE_IN_STORE_CLICKED, rating.toString(), rating)
        // The store page request is posted before RATED.
        post(GooglePlayAppPageDoOpenEvent())
        post(RateMeDialogInteractionEvent(RateMeDialogInteractionType.RATED))
        view.dismiss()
    }

    /**
     * Back is treated as ask-me-later, with the same tracking and ASK_ME_LATER event.
     */
    fun onBackPressed() {
        onAskMeLaterAction()
    }

    fun setInitState() {
        view.setDialogTitle(R.string.dialog_rate_me_title_text)
        view.setDialogDescription(R.string.dialog_rate_me_description_text)
    }

    /**
     * A negative rating leaves only the close action offered: ask-later, never-ask-again and the
     * rating widget are hidden.
     */
    fun setNegativeFeedbackState() {
        view.setDialogTitle(R.string.dialog_rate_me_negative_feedback_title_text)
        view.setDialogDescription(R.string.dialog_rate_me_negative_feedback_description_text)
        view.setDialogTitleVisibility(true)
        view.setDialogDescriptionVisibility(true)
        view.setCloseActionVisibility(true)
        view.setAskLaterActionVisibility(false)
        view.setNeverAskAgainActionVisibility(false)
        view.setRatingVisibility(false)
    }

    /**
     * A positive rating swaps never-ask-again for the go-to-store action; ask-later visibility is
     * not touched here.
     */
    fun setPositiveFeedbackState() {
        view.setDialogTitle(R.string.dialog_rate_me_positive_feedback_title_text)
        view.setDialogDescription(R.string.dialog_rate_me_positive_feedback_description_text)
        view.setDialogTitleVisibility(true)
        view.setDialogDescriptionVisibility(true)
        view.setNeverAskAgainActionVisibility(false)
        view.setGotoStoreActionVisibility(true)
        view.setRatingVisibility(false)
    }

    /**
     * The category is shared by every tracked dialog event; each action name marks one button.
     */
    companion object {
        private const val EVENT_CATEGORY_RATE_ME_DIALOG = "RateMe"
        private const val ACTION_ASK_ME_LATER_CLICKED = "AskMeLaterClicked"
        private const val ACTION_CLOSED_CLICKED = "CloseClicked"
        private const val ACTION_NEVER_ASK_AGAIN_CLICKED = "NeverAskAgainClicked"
        private const val ACTION_STARS_RATE_CLICKED = "StarsClicked"
        private const val ACTION_RATE_IN_STORE_CLICKED = "RateInStoreClicked"
    }
}
