/*
 * Runs biometric authentication requests. The keystore cipher is initialised for encryption or
 * decryption first. Only if that succeeds is the fingerprint dialog shown, one second later,
 * carrying the same requestId. If the key has been permanently invalidated, as Android does after
 * biometric enrolment changes, the exception is logged, EnrolledFingerprintsChangedEvent is
 * posted, and no dialog is shown.
 */
package com.dn.drivenow.plugincontroller

import android.security.keystore.KeyPermanentlyInvalidatedException
import com.dn.drivenow.DnApplication
import com.dn.drivenow.event.EnrolledFingerprintsChangedEvent
import com.dn.drivenow.event.LogCrashlyticsException
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.plugincontroller.action.dialog.fingerprint.ShowFingerprintDialogEvent
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class BiometricAuthenticationRequestPluginController(customerPreferences: DnCustomerPreferences) : SxPluginController() {

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
    }

    fun initCipher(isEncryption: Boolean){
        DnApplication.getKeystore().initCipher(ANDROID_KEY_STORE,isEncryption)
    }

    @Subscribe
    fun onEvent(event: BiometricAuthenticationDoRunEvent){

        try {
            initCipher(event.isEncryption)

            //Show alert
            postDelayed(ShowFingerprintDialogEvent(event.requestId), 1000)
        } catch (e: KeyPermanentlyInvalidatedException) {
            SxEventBus.postEvent(LogCrashlyticsException(e))
            // Any exception other than KeyPermanentlyInvalidatedException is not caught here and
            // propagates out of the handler.
            post(EnrolledFingerprintsChangedEvent())
        }

    }

}
