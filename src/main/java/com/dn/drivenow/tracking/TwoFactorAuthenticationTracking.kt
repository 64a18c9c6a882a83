/*
 * Records the resend-by-SMS and resend-by-email clicks as TwoFactorAuthentication-category events
 * with no label or value.
 */
package com.dn.drivenow.tracking

private const val CATEGORY = "TwoFactorAuthentication"
private const val STR_RESEND_SMS = "ResendSMSClick"
private const val STR_RESEND_EMAIL = "ResendEmailClick"

object TwoFactorAuthenticationTracking : BaseEventTracking(CATEGORY) {

    fun trackResendSmsClick() {
        track(STR_RESEND_SMS)
    }

    fun trackResendEmailClick() {
        track(STR_RESEND_EMAIL)
    }
}
