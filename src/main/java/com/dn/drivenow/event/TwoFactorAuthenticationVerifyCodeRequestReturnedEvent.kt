/*
 * Result event for two-factor code verification that keeps its response and error in private
 * mutable fields behind the Java accessors of AbstractDataResponseEvent. Success depends on the
 * error alone.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.Successable
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse

class TwoFactorAuthenticationVerifyCodeRequestReturnedEvent(
        verification: SxDnVerifyCodeResponse? = null,
        error: SxDnError? = null)
    : AbstractDataResponseEvent<SxDnVerifyCodeResponse>(), Successable {

    // AbstractDataResponseEvent is a Java class: its accessors are overridden as functions
    private var verifyCodeResponse: SxDnVerifyCodeResponse? = verification
    private var verifyCodeError: SxDnError? = error

    override fun getResult(): SxDnVerifyCodeResponse? = verifyCodeResponse

    override fun setResult(result: SxDnVerifyCodeResponse?) {
        verifyCodeResponse = result
    }

    override fun getError(): SxDnError? = verifyCodeError

    override fun setError(error: SxDnError?) {
        verifyCodeError = error
    }

    /**
     * A null response with no error still counts as success.
     */
    override fun isSuccess() = verifyCodeError == null
}
