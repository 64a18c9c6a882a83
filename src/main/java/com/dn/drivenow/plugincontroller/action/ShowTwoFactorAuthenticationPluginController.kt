/*
 * Opens the two-factor authentication fragment for a ShowTwoFactorAuthenticationEvent by passing
 * the event to the base onCapturedEvent. createFragment builds the fragment from the event's
 * sessionId and message. The screen is added to the back stack and fades out on both exit and
 * pop-exit.
 */
package com.dn.drivenow.plugincontroller.action

import com.dn.drivenow.R
import com.dn.drivenow.plugin.authentication.TwoFactorAuthenticationFragment
import com.dn.drivenow.plugin.authentication.TwoFactorAuthenticationPlugin
import com.dn.drivenow.plugincontroller.action.base.SxDnSingleFragmentPluginController
import org.greenrobot.eventbus.Subscribe

class ShowTwoFactorAuthenticationPluginController : SxDnSingleFragmentPluginController<ShowTwoFactorAuthenticationEvent,
        TwoFactorAuthenticationFragment>(TwoFactorAuthenticationFragment::class.java) {

    @Subscribe
    fun onEvent(event: ShowTwoFactorAuthenticationEvent) {
        super.onCapturedEvent(event)
    }

    override fun createFragment(event: ShowTwoFactorAuthenticationEvent): TwoFactorAuthenticationFragment {
        return TwoFactorAuthenticationPlugin.createFragment(event.sessionId, event.message)
    }

    override fun shouldBeAddedToBackStack(): Boolean {
        return true
    }

    override fun createEnterAnimationResId(event: ShowTwoFactorAuthenticationEvent): Int {
        // Zero is returned instead of a resource id, which in fragment transactions means no enter
        // animation, so the screen appears immediately.
        return 0
    }

    override fun createExitAnimationResId(event: ShowTwoFactorAuthenticationEvent?): Int {
        return R.anim.fade_out
    }

    override fun createPopExitAnimationResId(event: ShowTwoFactorAuthenticationEvent?): Int {
        return R.anim.fade_out
    }
}
