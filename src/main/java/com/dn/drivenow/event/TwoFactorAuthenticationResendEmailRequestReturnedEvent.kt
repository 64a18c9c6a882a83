/*
 * Result of an email resend request; success means no SxDnError is attached, and omitting one
 * gives success.
 */
package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.Successable
import com.dn.drivenow.appkit.model.SxDnError

class TwoFactorAuthenticationResendEmailRequestReturnedEvent(val error: SxDnError? = null) : Successable {
    override fun isSuccess() = error == null
}
