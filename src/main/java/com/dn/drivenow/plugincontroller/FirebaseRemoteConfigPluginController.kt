/*
 * Syncs Firebase Remote Config and publishes its values as sticky events. Construction applies
 * settings and XML defaults, and app start and each regained connection trigger a fetch. A
 * successful fetch is activated. The feature flags and goodbye date-time then go out in one
 * FirebaseRemoteConfigChangedEvent, and the cities cache version in its own event. A failed fetch
 * posts nothing, so subscribers keep the last sticky values.
 */
package com.dn.drivenow.plugincontroller

import com.dn.drivenow.R
import com.dn.drivenow.event.CitiesCacheVersionChangedEvent
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent
import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.draledor.common.eventbus.plugincontroller.SxPluginController

import org.greenrobot.eventbus.Subscribe

class FirebaseRemoteConfigPluginController : SxPluginController() {

    /**
     * A single shared Remote Config instance is used for settings, defaults, fetches and reads.
     */
    val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        enableDeveloperMode()
        setUpFirebaseDefaultConfig(R.xml.remote_config_defaults)
    }

    fun enableDeveloperMode() {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build()

        firebaseRemoteConfig.setConfigSettings(configSettings)
    }

    @Subscribe
    fun onEvent(event: AppStartedEvent) {
        // An expiration of zero treats any cached values as stale, so every trigger goes to the
        // server.
        syncFirebaseRemoteConfig(cacheExpirationInSeconds = 0)
    }

    @Subscribe
    fun onEvent(event: ConnectivityChangedEvent) {
        // Losing connectivity does nothing; only a connected state triggers a fetch.
        if (!event.isConnected) {
            return
        }

        syncFirebaseRemoteConfig(cacheExpirationInSeconds = 0)
    }

    fun setUpFirebaseDefaultConfig(defaultsResId: Int) {
        firebaseRemoteConfig.setDefaults(defaultsResId)
    }

    fun syncFirebaseRemoteConfig(cacheExpirationInSeconds: Long) {
        firebaseRemoteConfig.fetch(cacheExpirationInSeconds)
                .addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        // Reads happen only after activation, so they return fetched values, or
                        // the XML defaults for keys not set remotely.
                        if (task.isSuccessful) {
                            firebaseRemoteConfig.activateFetched() // makes the fetched values available to the app
                            postFirebaseRemoteConfigParameters()
                            postCitiesCacheVersion()
                        }
                    }
                })
    }

    fun postFirebaseRemoteConfigParameters() {
        // Posting sticky lets subscribers that register later still receive the latest values.
        postSticky(
                FirebaseRemoteConfigChangedEvent(
                        forceUpdate = firebaseRemoteConfig.getBoolean("force_update"),
                        showRateMeDialog = firebaseRemoteConfig.getBoolean("rate_me_enabled"),
                        fastLane2Feature = firebaseRemoteConfig.getBoolean("fastlane2_feature"),
                        experimentCallSupportButtonAtBottom = firebaseRemoteConfig.getBoolean("customer_service_bottom"),
                        zalviMexEnabled = firebaseRemoteConfig.getBoolean("risk_ident_enabled"),
                        goodbyeDatetime = firebaseRemoteConfig.getString("goodbye_datetime")
                ))
    }

    fun postCitiesCacheVersion() {
        postSticky(CitiesCacheVersionChangedEvent(
                firebaseRemoteConfig.getLong("cities_cache_version")
        ))
    }
}
