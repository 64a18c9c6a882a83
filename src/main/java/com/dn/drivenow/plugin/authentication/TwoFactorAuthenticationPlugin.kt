/*
 * Builds the two-factor authentication fragment with its session id and subtitle stored in its
 * arguments bundle, then injects the shared presenter into that fragment and copies both values
 * from the arguments into it.
 */
package com.dn.drivenow.plugin.authentication

import android.os.Bundle

import com.dn.drivenow.util.lazyWeak

import me.zenrario.extras.bundle.BundleExtra

object TwoFactorAuthenticationPlugin {
    var Bundle.sessionId: String? by BundleExtra.String()
    var Bundle.subtitleText: String? by BundleExtra.String()

    var lazyWeakPresenter by lazyWeak { TwoFactorAuthenticationPresenter() }

    fun createFragment(sessionId: String, subtitleText: String): TwoFactorAuthenticationFragment {
        return TwoFactorAuthenticationFragment().apply {
            arguments = Bundle().apply {
                this.sessionId = sessionId
                this.subtitleText = subtitleText
            }
        }.also {
            lazyWeakPresenter = null
        }
    }

    fun TwoFactorAuthenticationFragment.injectWith(bundle: Bundle?) {
        authenticationPresenter = lazyWeakPresenter!!
        // Both arguments must already be set, as createFragment does, or this throws.
        authenticationPresenter.setSessionId(arguments?.sessionId!!)
        authenticationPresenter.setSubtitleText(arguments?.subtitleText!!)
    }

    fun TwoFactorAuthenticationFragment.saveWith(outSate: Bundle) {

    }
}
