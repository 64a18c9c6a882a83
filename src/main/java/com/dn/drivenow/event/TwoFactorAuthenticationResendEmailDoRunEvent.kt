/*
 * Event carrying only the session id for an email resend.
 */
package com.dn.drivenow.event

class TwoFactorAuthenticationResendEmailDoRunEvent(val sessionId: String)
