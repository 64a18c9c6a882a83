/*
 * Records PIN entry and biometric authentication events under the PinEntry category, with each
 * action name kept in a file-level constant. Almost every method sends its action through
 * trackWithCityIdAsLabel, so the label comes from AnalyticsHelper's city-id variant. Only
 * trackBiometricAuthenticationError sets its own label, and it also reports the exception.
 */
package com.dn.drivenow.tracking

import com.dn.drivenow.event.LogCrashlyticsException
import com.draledor.common.eventbus.SxEventBus

private const val CATEGORY = "PinEntry"
private const val SKIP_BUTTON_CLICK = "SkipButtonClick"
private const val PIN_CHANGED = "PinChanged"
private const val FORGOT_PIN = "ForgotPinClick"
private const val BIOMETRIC_AUTHENTICATION_CLICK = "BiometricAuthenticationClick"
private const val BIOMETRIC_AUTHENTICATION_ERROR = "BiometricAuthenticationError"
private const val FINGERPRINTID_HYPHEN = "FingerprintID - "
private const val BIOMETRIC_AUTHENTICATION_SET_CLICK = "BiometricAuthenticationSetClick"
private const val BIOMETRIC_AUTHENTICATION_CANCEL_CLICK = "BiometricAuthenticationCancelClick"
private const val BIOMETRIC_AUTHENTICATION_SKIP_CLICK = "BiometricAuthenticationSkipClick"
private const val BIOMETRIC_AUTHENTICATION_DISABLE_CLICK = "BiometricAuthenticationDisableClick"
private const val BIOMETRIC_AUTHENTICATION_FINGERPRINT_SUCCESS = "BiometricAuthenticationFingerprintSuccess"
private const val BIOMETRIC_AUTHENTICATION_FINGERPRINT_ERROR = "BiometricAuthenticationFingerprintError"

object PinEntryTracking : BaseEventTracking(CATEGORY) {

    /**
     * The skip on the open-door PIN step is sent as the generic SkipButtonClick action.
     */
    fun trackOpenDoorSkipClick() {
        trackWithCityIdAsLabel(SKIP_BUTTON_CLICK)
    }

    fun trackPinChanged() {
        trackWithCityIdAsLabel(PIN_CHANGED)
    }

    fun trackForgotPinClick() {
        trackWithCityIdAsLabel(FORGOT_PIN)
    }

    fun trackUseBiometricAuthenticationClick() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_CLICK)
    }

    /**
     * The label is the prefix plus the exception's simple class name, so an IllegalStateException
     * gives "FingerprintID - IllegalStateException". The same exception is then posted to
     * SxEventBus, wrapped in LogCrashlyticsException.
     */
    fun trackBiometricAuthenticationError(error: Exception) {
        track(BIOMETRIC_AUTHENTICATION_ERROR, FINGERPRINTID_HYPHEN + error.javaClass.simpleName)
        SxEventBus.postEvent(LogCrashlyticsException(error))
    }

    fun trackBiometricAuthenticationSetClick() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_SET_CLICK)
    }

    fun trackBiometricAuthenticationCancelClick() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_CANCEL_CLICK)
    }

    fun trackBiometricAuthenticationSkipClick() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_SKIP_CLICK)
    }

    fun trackBiometricAuthenticationDisableClick() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_DISABLE_CLICK)
    }

    /**
     * Fingerprint success and error carry no exception detail here, unlike
     * trackBiometricAuthenticationError.
     */
    fun trackFingerprintAuthenticationSuccess() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_FINGERPRINT_SUCCESS)
    }

    fun trackFingerprintAuthenticationError() {
        trackWithCityIdAsLabel(BIOMETRIC_AUTHENTICATION_FINGERPRINT_ERROR)
    }
}
