package com.dn.drivenow.event

import com.dn.drivenow.appkit.model.Successable
import com.dn.drivenow.appkit.model.SxDnError
import com.dn.drivenow.appkit.model.SxDnVerifyCodeResponse

class TwoFactorAuthenticationVerifyCodeRequestReturnedEvent(
        override var result: SxDnVerifyCodeResponse? = null,
        override var error: SxDnError? = null)
    : AbstractDataResponseEvent<SxDnVerifyCodeResponse>(), Successable {
    override fun isSuccess() = error == null
}
