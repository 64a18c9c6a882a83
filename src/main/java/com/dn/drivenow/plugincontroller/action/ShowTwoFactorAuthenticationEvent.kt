/*
 * Carries the session id and message that the two-factor authentication fragment is created from.
 */
package com.dn.drivenow.plugincontroller.action

data class ShowTwoFactorAuthenticationEvent(
        val sessionId: String,
        val message: String
)
