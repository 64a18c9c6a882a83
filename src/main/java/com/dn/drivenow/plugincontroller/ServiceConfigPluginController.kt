/*
 * Sets up the per-service API configurations and keeps them current. At startup,
 * createInitialServiceConfigs picks the environment from a saved preference, or else from the
 * build type, and registers one configuration per service type in DnServiceConfigRegistry.
 * Afterwards the controller pushes environment changes and the user language into that registry.
 * Environment changes also refresh every manager passed to the constructor.
 */
package com.dn.drivenow.plugincontroller

import android.content.Context
import com.dn.drivenow.appkit.SxDnConstants
import com.dn.drivenow.appkit.apiclient.DnServiceConfigRegistry
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.MiddleLayerCarFinderServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.MiddlewareServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackMessageServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackPushServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackRadarServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.NStackServiceConfig
import com.dn.drivenow.appkit.apiclient.serviceconfig.PStackServiceConfig
import com.dn.drivenow.appkit.manager.SxDnManager
import com.dn.drivenow.appkit.model.AppEnvironment
import com.dn.drivenow.event.sticky.AppEnvironmentUpdatedEvent
import com.dn.drivenow.persistence.DnDevicePreferences
import com.dn.drivenow.util.BuildConfigUtils
import com.dn.drivenow.util.LanguageUtils
import com.draledor.common.eventbus.event.ActivityLifeCycleEvent
import com.draledor.common.eventbus.plugincontroller.SxPluginController
import org.greenrobot.eventbus.Subscribe

class ServiceConfigPluginController(val managers: List<SxDnManager<*, DnServiceConfig, *>>) : SxPluginController() {
    @Subscribe
    fun onEvent(event: AppEnvironmentUpdatedEvent) {
        // Only updates that ask for the cache to be cleared switch environments; other updates
        // leave the registry and managers untouched.
        if (!event.clearCache) {
            return
        }
        // The registry is updated before the loop so that each manager refreshes after the new
        // environment is in place.
        DnServiceConfigRegistry.setAppEnvironment(event.appEnvironment)
        for (manager in managers) {
            manager.refreshService()
        }
    }

    @Subscribe
    fun onEvent(event: ActivityLifeCycleEvent) {
        // The language is reapplied on every activity creation, and skipped when no managers were
        // supplied.
        if (event.isOnCreate && !managers.isEmpty()) {
            DnServiceConfigRegistry.setLanguage(LanguageUtils.getUserLanguageCode())
        }
    }

    companion object {
        /**
         * "Android-" followed by the build's version name, shared by every service configuration.
         */
        val USER_AGENT = "Android-" + BuildConfigUtils.versionName

        fun createInitialServiceConfigs(applicationContext: Context) {
            val appEnvironment = createInitialAppEnvironment(applicationContext)
            // The environment is stored in SxDnConstants before the configurations are built, and
            // each of the seven configurations gets the same environment, user agent and debug
            // flag.
            SxDnConstants.setDnAppEnvironment(appEnvironment)
            val isDebug = !BuildConfigUtils.isReleaseBuild
            DnServiceConfigRegistry.register(DnServiceConfig.Type.NSTACK, NStackServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.NSTACK_PUSH, NStackPushServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.N_STACK_MESSAGE, NStackMessageServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.N_STACK_RADAR, NStackRadarServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.PSTACK, PStackServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.MIDDLEWARE, MiddlewareServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
            DnServiceConfigRegistry.register(DnServiceConfig.Type.MIDDLELAYER_CARFINDER, MiddleLayerCarFinderServiceConfig(applicationContext, appEnvironment, LanguageUtils.getUserLanguageCode(), USER_AGENT, isDebug))
        }

        fun createInitialAppEnvironment(context: Context): AppEnvironment {
            val devicePreferences = DnDevicePreferences.getInstance(context)
            // A saved environment wins over the build type; the saved int is used as an index into
            // AppEnvironment.values(), so 0 selects the first declared constant.
            if (devicePreferences.isAppEnvironmentSaved) {
                return AppEnvironment.values()[devicePreferences.appEnvironment]
            }
            // Without a saved choice, debug and alpha builds start on STAGE, while beta and all
            // other builds start on PRODUCTION.
            return if (BuildConfigUtils.isDebugBuild) {
                AppEnvironment.STAGE
            } else if (BuildConfigUtils.isAlphaBuild) {
                AppEnvironment.STAGE
            } else if (BuildConfigUtils.isBetaBuild) {
                AppEnvironment.PRODUCTION
            } else AppEnvironment.PRODUCTION
        }
    }
}
