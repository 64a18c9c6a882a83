/*
 * Drives the fingerprint dialog. onInit must run before start, because it fills keystore and
 * builds the listener from the activity's FingerprintManager. start begins a scan with a
 * CryptoObject that wraps the keystore cipher, and the listener routes scanner results back here.
 * A success or an error posts a BiometricAuthenticationReturnedEvent with requestId, so requestId
 * must be set before any result arrives, and then dismisses the view. A failed match only shows an
 * error state and later restores the hint through the shared handler.
 */
package com.dn.drivenow.plugin.fingerprintdialog

import android.hardware.fingerprint.FingerprintManager
import android.os.Handler

import androidx.fragment.app.FragmentActivity

import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.base.DnResources
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.persistence.DnKeyStore
import com.dn.drivenow.plugincontroller.BiometricAuthenticationReturnedEvent
import com.dn.drivenow.plugincontroller.NotificationPluginController
import com.dn.drivenow.tracking.PinEntryTracking
import com.draledor.common.eventbus.presenter.EventListeningChildPresenter

import org.greenrobot.eventbus.Subscribe

class FingerprintDialogPresenter : EventListeningChildPresenter<FingerprintView>() {

    val handler: Handler by lazy { Handler() }
    lateinit var keystore: DnKeyStore
    lateinit var requestId: String
    lateinit var fingerprintDialogListener: FingerprintDialogListener
    lateinit var resource: DnResources

    /**
     * Shows success and removes any pending hint reset so it cannot overwrite the success state,
     * then reports true and dismisses 1300 ms later.
     */
    fun onAuthenticate(result: FingerprintManager.AuthenticationResult?) {
        view?.setStatusIcon(R.drawable.ic_fingerprint_success)
        view?.setStatusText(R.string.fingerprint_success, R.color.Fingerprint_SuccessColor)
        handler.removeCallbacks(showHintTextRunnable)
        handler.postDelayed({ postResponseAndDismiss(true) }, 1300L)
        PinEntryTracking.trackFingerprintAuthenticationSuccess()
    }

    fun onAuthenticationError(errorCode: Int, errorMessage: CharSequence) {
        view?.setStatusIcon(R.drawable.ic_fingerprint_error)
        // Only lockout also raises an app notification; every error then reports false and
        // dismisses at once.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
            val message = resource.getString(R.string.notification_fingerprint_authentication_disabled_text)
            post(NotificationPluginController.ShowNotificationEvent(message))
        }
        postResponseAndDismiss()
        PinEntryTracking.trackFingerprintAuthenticationError()
    }

    /**
     * The dialog stays open for another try; showHintTextRunnable resets the icon and text to the
     * hint after 1600 ms unless a success removes it first.
     */
    fun onAuthenticationFailed() {
        view?.setStatusText(R.string.fingerprint_failed, R.color.Fingerprint_ErrorColor)
        view?.setStatusIcon(R.drawable.ic_fingerprint_error)
        handler.postDelayed(showHintTextRunnable, 1600L)
        PinEntryTracking.trackFingerprintAuthenticationError()
    }

    fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
        // no-op
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        // no-op
    }

    fun onInit(activity: FragmentActivity) {
        keystore = DnApplication.getKeystore()
        val manager: FingerprintManager = activity.getSystemService(FingerprintManager::class.java)
        fingerprintDialogListener = FingerprintDialogListener(manager)
    }

    /**
     * The default false serves the error path; only onAuthenticate passes true.
     */
    fun postResponseAndDismiss(success: Boolean = false) {
        post(BiometricAuthenticationReturnedEvent(requestId, success))
        view?.dismiss()
    }

    override fun start(view: FingerprintView?) {
        super.start(view)
        // Passes this instance, so the listener's callbacks come back to this presenter.
        fingerprintDialogListener.startListening(FingerprintManager.CryptoObject(keystore.cipher), presenter = this)
    }

    override fun stop() {
        super.stop()
        fingerprintDialogListener.stopListening()
    }

    /**
     * Runs delayed, so it reads view at run time and does nothing if view is null by then.
     */
    private val showHintTextRunnable = Runnable {
        view?.let {
            it.setStatusIcon(R.drawable.ic_fingerprint)
            it.setStatusText(R.string.fingerprint_hint, R.color.Fingerprint_HintColor)
        }
    }

    companion object

}
