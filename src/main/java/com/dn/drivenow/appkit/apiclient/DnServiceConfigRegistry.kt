/*
 * Holds process-wide tables of service configurations keyed by DnServiceConfig.Type, plus a second
 * table of only the secured ones. register fills both tables, the setters push environment or
 * language into configs already registered, and lookups go by type or by domain.
 */
package com.dn.drivenow.appkit.apiclient

import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig
import com.dn.drivenow.appkit.model.AppEnvironment
import org.apache.commons.lang3.StringUtils

object DnServiceConfigRegistry {
    private val serviceConfigs = HashMap<DnServiceConfig.Type, DnServiceConfig>()
    private val securedServiceConfigs = HashMap<DnServiceConfig.Type, DnServiceConfig>()

    fun getServiceConfig(type: DnServiceConfig.Type): DnServiceConfig? {
        return serviceConfigs[type]
    }

    /**
     * Substring test against two fixed URLs, so a host such as api2.carshare.example matches.
     */
    fun isRequestToNStack(host: String): Boolean {
        return "https://api2.carshare.example/".contains(host) || "https://stage.service.carshare.example/".contains(
            host
        )
    }

    /**
     * Searches only the secured configs, comparing domains case-insensitively; an unknown domain
     * gives false.
     */
    fun isSecuredDomain(domain: String): Boolean {
        for (config in securedServiceConfigs.values) {
            if (StringUtils.equalsIgnoreCase(config.domain, domain)) {
                return config.isSecured
            }
        }
        return false
    }

    fun register(type: DnServiceConfig.Type, serviceConfig: DnServiceConfig) {
        serviceConfigs[type] = serviceConfig
        if (serviceConfig.isSecured) {
            securedServiceConfigs[type] = serviceConfig
        }
    }

    /**
     * Configs registered after this call keep the environment they were built with.
     */
    fun setAppEnvironment(environment: AppEnvironment) {
        for (config in serviceConfigs.values) {
            config.environment = environment
        }
    }

    fun setLanguage(language: String) {
        for (config in serviceConfigs.values) {
            config.language = language
        }
    }
}
