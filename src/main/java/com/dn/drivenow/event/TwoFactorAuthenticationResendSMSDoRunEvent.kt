/*
 * Event carrying only the session id for an SMS resend.
 */
package com.dn.drivenow.event

class TwoFactorAuthenticationResendSMSDoRunEvent(val sessionId: String)
