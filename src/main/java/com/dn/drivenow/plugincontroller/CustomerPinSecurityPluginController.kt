/*
 * Keeps a customer PIN encrypted at rest and answers bus requests for it. Storing encrypts the PIN
 * through DnKeyStore, Base64-encodes the bytes and saves the string in DnCustomerPreferences.
 * Retrieving reverses those steps and posts the plain PIN. Every reset goes through
 * clearCustomerPinData: an explicit clear, a successful login or logout, a reservation flagged
 * isResetPin, or a changed fingerprint set.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.event.EnrolledFingerprintsChangedEvent
import com.dn.drivenow.event.LogCrashlyticsException
import com.dn.drivenow.event.UserLogOutReturnedEvent
import com.dn.drivenow.event.UserLoginRequestReturnedEvent
import com.dn.drivenow.event.action.dialog.ShowChangedFingerprintForReservationPinDialogEvent
import com.dn.drivenow.event.sticky.ReservationChangedEvent
import com.dn.drivenow.persistence.DnCustomerPreferences
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.persistence.DnKeyStore
import com.dn.drivenow.tracking.PinEntryTracking
import com.dn.drivenow.util.Base64Util
import com.draledor.common.eventbus.SxEventBus
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import javax.crypto.IllegalBlockSizeException

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe

class CustomerPinSecurityPluginController(
        val customerPreferences: DnCustomerPreferences,
        val devicePreferences: DnDevicePreferences,
        val keyStore: DnKeyStore,
        val base64Util: Base64Util
) : SxPluginController() {

    /**
     * Removes the key, the stored ciphertext and the don't-ask-again flag together, so the
     * fingerprint prompt can be offered again for a new PIN.
     */
    fun clearCustomerPinData() {
        keyStore.deleteKey()
        storeCustomerPin(null)
        devicePreferences.dontAskAgainFingerprintReservationPin = false
    }

    @Subscribe
    fun onEvent(event: CustomerPinDoRetrieveEvent) {
        val encryptedCustomerPin = customerPreferences.customerPin
        // A null, empty or whitespace-only preference means no PIN is stored, so an empty
        // CustomerPinRetrievedEvent answers the request and nothing is decoded.
        if (StringUtils.isBlank(encryptedCustomerPin)) {
            post(CustomerPinRetrievedEvent())
            return
        }

        val encryptedCustomerPinBytes = base64Util.decode(encryptedCustomerPin)
        try {
            val customerPin = keyStore.decryptData("AndroidKeyStore", encryptedCustomerPinBytes)
            post(CustomerPinRetrievedEvent(customerPin))
        } catch (e: IllegalBlockSizeException) {
            SxEventBus.postEvent(LogCrashlyticsException(e))
            post(EnrolledFingerprintsChangedEvent())
        }
    }

    fun storeCustomerPin(customerPin: String?) {
        customerPreferences.customerPin = customerPin
    }

    @Subscribe
    fun onEvent(event: CustomerPinDoStoreEvent) {
        val encryptedCustomerPinBytes = keyStore.encryptData("AndroidKeyStore", event.pin)
        val encryptedCustomerPin = base64Util.encodeToString(encryptedCustomerPinBytes)
        storeCustomerPin(encryptedCustomerPin)
    }

    @Subscribe
    fun onEvent(event: CustomerPinDoClearEvent) {
        clearCustomerPinData()
    }

    @Subscribe
    fun onEvent(event: EnrolledFingerprintsChangedEvent) {
        clearCustomerPinData()
        post(ShowChangedFingerprintForReservationPinDialogEvent())
    }

    @Subscribe
    fun onEvent(event: UserLogOutReturnedEvent) {
        // A failed logout keeps the PIN; only a successful one clears it.
        if (event.error != null) {
            return
        }

        clearCustomerPinData()
    }

    @Subscribe
    fun onEvent(event: UserLoginRequestReturnedEvent) {
        // The same rule applies to login: a failed login leaves the stored PIN untouched.
        if (event.error != null) {
            return
        }

        clearCustomerPinData()
    }

    @Subscribe
    fun onEvent(event: ReservationChangedEvent) {
        val optionalReservation = event.reservation
        // Only a non-null reservation whose isResetPin is true is tracked and cleared; a null
        // reservation or a false flag does nothing.
        optionalReservation
                ?.let { it.takeIf { it.isResetPin } }
                ?.let {
                    PinEntryTracking.trackPinChanged()
                    clearCustomerPinData()
                }
    }
}
