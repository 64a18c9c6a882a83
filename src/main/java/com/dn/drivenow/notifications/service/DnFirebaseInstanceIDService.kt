package com.dn.drivenow.notifications.service

import android.util.Log

import com.dn.drivenow.DnApplication
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.InstallationUtils
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

/**
 * This service is called whenever Firebase updates the device's token. The token is stored and the installation is refreshed with it.
 */
class DnFirebaseInstanceIDService : FirebaseInstanceIdService() {

    override fun onTokenRefresh() {
        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        // A null token throws here, before anything is stored or sent.
        Log.i(DnFirebaseInstanceIDService::class.java.simpleName, "Device FCM token: ${refreshedToken!!}")

        // The token is stored and flagged as pending before the installation is refreshed with it.
        storeToken(refreshedToken)

        // Refresh the installation with the new token.
        InstallationUtils.refreshInstallation(refreshedToken)
    }

    fun storeToken(refreshedToken: String?) {
        val devicePreferences = DnDevicePreferences.getInstance(DnApplication.getInstance())
        devicePreferences.setDeviceToken(refreshedToken)
        // The pending flag is set on every store, even when the token is unchanged.
        devicePreferences.setRegistrationRefreshPending(true)
    }
}
