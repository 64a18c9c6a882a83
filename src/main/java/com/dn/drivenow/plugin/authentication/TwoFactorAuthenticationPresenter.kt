/*
 * Drives the two-factor code screen. Digits typed on the pin keyboard collect in a list. Once the
 * list reaches the view's dash count, the joined code is posted with the session id for
 * verification, and the keyboard is locked behind a blocking loader. Resend requests by SMS or
 * email are posted the same way, and their results arrive on the main thread through event bus
 * subscriptions. Failures re-enable the keyboard and go through process, which shows the error
 * message and, for session-ending codes, drops the security session and detaches the fragment.
 * setSessionId must be called before any code or resend is posted, since the field is lateinit.
 */
package com.dn.drivenow.plugin.authentication

import androidx.fragment.app.Fragment

import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.event.TwoFactorAuthenticationDoVerifyCodeEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendEmailDoRunEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendEmailRequestReturnedEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendSMSDoRunEvent
import com.dn.drivenow.event.TwoFactorAuthenticationResendSMSRequestReturnedEvent
import com.dn.drivenow.event.TwoFactorAuthenticationVerifyCodeRequestReturnedEvent
import com.dn.drivenow.event.action.ClearPasswordEvent
import com.dn.drivenow.model.TwoFactorAuthenticationResendType
import com.dn.drivenow.plugin.base.CollapsibleToolbarPresenter
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.plugincontroller.action.dialog.ShowTwoFactorAuthenticationResendResultDialogEvent
import com.dn.drivenow.tracking.TwoFactorAuthenticationTracking
import com.dn.drivenow.util.setSecuritySessionId
import com.dn.drivenow.viewkit.PinKeyboardView
import com.draledor.common.eventbus.event.DetachFragmentEvent

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TwoFactorAuthenticationPresenter : CollapsibleToolbarPresenter<TwoFactorAuthenticationView>() {

    /**
     * Entered digits in order. onKeyEntered never lets the list grow past view.codeDashesCount,
     * and a failed verification empties it.
     */
    val codes = ArrayList<Int>()
    private lateinit var sessionId: String
    private lateinit var subtitleText: String

    fun getFragmentClass(view: TwoFactorAuthenticationView?): Class<Fragment> {
        // The view must be a Fragment or the cast throws.
        return (view as Fragment).javaClass
    }

    fun closeSection() {
        view?.let { post(DetachFragmentEvent(getFragmentClass(it))) }
    }

    fun onKeyEntered(key: PinKeyboardView.Key) {
        // A delete on an empty list is refused, and so is any key once the code is full (e.g. 6
        // digits with 6 dashes). Either way the current code is only redrawn.
        if ((key == PinKeyboardView.Key.DELETE && codes.isEmpty()) || codes.size >= view.codeDashesCount) {
            view?.setCode(codes)
            return
        }

        when (key) {
            PinKeyboardView.Key.DELETE -> {
                codes.removeAt(codes.size - 1)
            }
            else -> {
                // A key whose number is null adds nothing.
                key.number?.let { codes.add(it.toInt()) }
            }
        }

        view?.setCode(codes)
        // Runs after every accepted key, so the code is submitted as soon as the last dash is
        // filled.
        finishCodeEnterIfNeeded()
    }

    fun setSessionId(sessionId: String) {
        this.sessionId = sessionId
    }

    fun setSubtitleText(subtitleText: String) {
        this.subtitleText = subtitleText
    }

    fun getSubtitleText(): String {
        return this.subtitleText
    }

    fun finishCodeEnterIfNeeded() {
        if (codes.size != view.codeDashesCount) return
        // Digits are joined without separators, e.g. [4, 0, 7, 1, 9, 2] becomes "407192".
        val code = StringBuilder()
        for (component in codes) {
            code.append(component)
        }
        post(TwoFactorAuthenticationDoVerifyCodeEvent(sessionId, code.toString()))
        // The keyboard stays disabled until a failed verification result re-enables it.
        view?.setKeyboardEnabled(false)
        view?.startBlockingLoading()
    }

    override fun onCloseButtonClicked() {
        super.onCloseButtonClicked()
        post(ClearPasswordEvent())
    }

    fun finishLoading(succeeded: Boolean) {
        view?.finishBlockingLoading(succeeded)
    }

    /**
     * The keyboard and menu stay locked until the matching request-returned event reaches
     * onResendResponse.
     */
    fun resendActionClicked(type: TwoFactorAuthenticationResendType) {
        view.setKeyboardEnabled(false)
        view.setMenuLoading(true)

        when (type) {
            TwoFactorAuthenticationResendType.SMS -> {
                post(TwoFactorAuthenticationResendSMSDoRunEvent(sessionId))
                TwoFactorAuthenticationTracking.trackResendSmsClick()
            }
            TwoFactorAuthenticationResendType.EMAIL -> {
                post(TwoFactorAuthenticationResendEmailDoRunEvent(sessionId))
                TwoFactorAuthenticationTracking.trackResendEmailClick()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TwoFactorAuthenticationResendSMSRequestReturnedEvent) {
        onResendResponse(TwoFactorAuthenticationResendType.SMS, event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TwoFactorAuthenticationResendEmailRequestReturnedEvent) {
        onResendResponse(TwoFactorAuthenticationResendType.EMAIL, event.error)
    }

    /**
     * Unlocks the keyboard and menu first, then either shows the resend result dialog for the
     * given channel or passes the error to process.
     */
    fun onResendResponse(type: TwoFactorAuthenticationResendType, error: SxDnError?) {
        view.setKeyboardEnabled(true)
        view.setMenuLoading(false)

        if (error == null) {
            post(ShowTwoFactorAuthenticationResendResultDialogEvent(type))
        } else {
            process(error)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TwoFactorAuthenticationVerifyCodeRequestReturnedEvent) {
        // On success, only the loader is finished and the screen is otherwise left as is.
        finishLoading(event.isSuccess)

        if (event.isSuccess) {
            return
        }

        view?.setKeyboardEnabled(true)
        // After a failed check, the digits are cleared and the empty code is redrawn so the user
        // can start over.
        codes.clear()
        view.setCode(codes)

        // A failure event must carry an error, or this throws.
        process(event.error!!)
    }

    fun process(error: SxDnError) {
        // Reached from both resend and verify failures. The error must have a message, or this
        // throws before the session check.
        showNotification(error.errorMessage!!)

        // These errors invalidate the security session, so it is dropped and the screen closed.
        when (error.errorCodeDetail) {
            "security.session_expired", "security.request_limit_reached",
            "security.verify_limit_reached" -> {
                setSecuritySessionId(null)
                closeSection()
            }
        }
    }

    fun showNotification(errorMessage: String) {
        post(NotificationPluginController.ShowNotificationEvent(errorMessage))
    }
}
