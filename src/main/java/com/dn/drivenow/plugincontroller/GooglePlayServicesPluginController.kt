/*
 * Checks Google Play Services availability when the app starts and reports the outcome over the
 * event bus. A SUCCESS status posts a confirmation event. A user-resolvable error posts a sticky
 * request carrying the API instance and status code so a resolution dialog can be shown. Any other
 * error shows an incompatible-device notification and then posts a sticky app-close event.
 */
package com.dn.drivenow.plugincontroller

import android.content.Context

import com.dn.drivenow.R
import com.dn.drivenow.event.AppDoCloseEvent
import com.dn.drivenow.event.GooglePlayServicesConfirmedEvent
import com.dn.drivenow.event.GooglePlayServicesDoShowEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

/**
 * Plugin controller responsible for performing checks if Google Play Services API is valid.
 */
class GooglePlayServicesPluginController(val context: Context) : SxPluginController() {

    fun checkGooglePlayServicesAvailability() {
        if (isGooglePlayServicesAvailable()) {
            post(GooglePlayServicesConfirmedEvent())
        } else {
            showUpdateGooglePlayServicesIfNeeded()
        }
    }

    /**
     * Queries the API again on every call, so each helper below reads the status afresh rather
     * than sharing one result.
     */
    fun getGooglePlayServicesStatus() = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);


    fun isGooglePlayServicesAvailable(): Boolean = getGooglePlayServicesStatus() == ConnectionResult.SUCCESS

    /**
     * Delegates to the Play Services API to decide whether the current status code is one the user
     * can resolve.
     */
    fun isUserGooglePlayServicesResolvableError(): Boolean =
            GoogleApiAvailability.getInstance().isUserResolvableError(getGooglePlayServicesStatus())

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        checkGooglePlayServicesAvailability()
    }

    fun showUpdateGooglePlayServicesIfNeeded() {
        if (isUserGooglePlayServicesResolvableError()) {
            postSticky(GooglePlayServicesDoShowEvent(GoogleApiAvailability.getInstance(), getGooglePlayServicesStatus()))
        } else {
            // The notification is posted before the sticky close event, so the message goes out
            // before the app is asked to close.
            post(NotificationPluginController.ShowNotificationEvent(context.getString(R.string.dialog_incompatible_device_description)))
            postSticky(AppDoCloseEvent())
        }
    }

}
