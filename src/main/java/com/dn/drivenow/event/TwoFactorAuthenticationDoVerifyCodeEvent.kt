/*
 * Pairs a session id with a code submitted for verification.
 */
package com.dn.drivenow.event

class TwoFactorAuthenticationDoVerifyCodeEvent(val sessionId: String,
                                               val code: String)
