/*
 * Connects the platform fingerprint scanner to FingerprintDialogPresenter. startListening checks
 * for hardware and enrolled fingerprints, keeps the presenter, and starts authentication with a
 * new CancellationSignal. After that, each scanner callback goes unchanged to the matching
 * presenter method, and stopListening cancels the running scan.
 */
package com.dn.drivenow.plugin.fingerprintdialog

import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal

/**
 * A [FingerprintManager.AuthenticationCallback] class that receives any fingerprint authentication
 * events.
 */
class FingerprintDialogListener(
    val fingerprintManager: FingerprintManager
) : FingerprintManager.AuthenticationCallback() {

    /**
     * Only startListening assigns this, before it calls authenticate; the callbacks below read it.
     */
    lateinit var presenter: FingerprintDialogPresenter
    private var cancellationSignal: CancellationSignal? = null

    fun isFingerprintAuthenticationAvailable(): Boolean {
        return fingerprintManager.isHardwareDetected && fingerprintManager.hasEnrolledFingerprints()
    }

    override fun onAuthenticationError(errorCode: Int, errorMessage: CharSequence) {
        presenter.onAuthenticationError(errorCode, errorMessage)
    }

    override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
        presenter.onAuthenticationHelp(helpMsgId, helpString)
    }

    override fun onAuthenticationFailed() {
        presenter.onAuthenticationFailed()
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        presenter.onAuthenticate(result)
    }

    fun startListening(cryptoObject: FingerprintManager.CryptoObject,
                       presenter: FingerprintDialogPresenter) {
        // Without hardware or an enrolled fingerprint, no scan starts and the presenter is not
        // assigned.
        if (!isFingerprintAuthenticationAvailable()) {
            return
        }
        this.presenter = presenter
        cancellationSignal = CancellationSignal()
        // Passes flags 0, a null handler and this listener; the signal stored here is the one
        // stopListening cancels.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null /* handler */)
    }

    fun stopListening() {
        cancellationSignal?.cancel()
        // Clearing the field makes a repeated stopListening call do nothing.
        cancellationSignal = null
    }

}
