/*
 * Checks whether the device can use fingerprint authentication. Both checks go through one helper
 * that fetches the fingerprint system service; the helper turns any exception, including a null
 * service, into a posted logging event and a null result, so the checks report false instead of
 * throwing.
 */
package com.dn.drivenow.util

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import com.dn.drivenow.event.LogCrashlyticsException
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.util.SxUIUtils

/**
 * Fingerprint
 **/

/**
 * Safely obtain the FingerprintManager.
 */
fun getFingerprintManager(context: Context): FingerprintManager? {
    return try {
        context.getSystemService(FingerprintManager::class.java)
                ?: throw Exception("Fingerprint manager should never be null")
    } catch (e: Exception) {
        SxEventBus.postEvent(LogCrashlyticsException(e))
        null
    }
}

fun hasEnrolledFingerprints(context: Context) = SxUIUtils.hasMarshmallow()
        && getFingerprintManager(context)?.hasEnrolledFingerprints() ?: false

fun isFingerprintSupported(context: Context) = SxUIUtils.hasMarshmallow()
        && getFingerprintManager(context)?.isHardwareDetected ?: false

val Context.isFingerprintSupported: Boolean
    /**
     * JvmName gives Java callers a distinct getter name, because the plain getter would compile to
     * the same static signature as the top-level isFingerprintSupported(Context).
     */
    @JvmName("isFingerprintSupportedOn") get() = isFingerprintSupported(this)
