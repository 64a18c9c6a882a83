/*
 * Supplies the application context and the base URL that the REST service configuration reads.
 */
package com.draledor.common.restservice.googleapi

import android.content.Context

import com.draledor.common.restservice.SxBaseServiceConfig

/**
 * Unless a base URL is passed in, it is the google.api.base.url system property, or a fixed
 * fallback when that property is unset.
 */
open class GoogleApiServiceConfig(private val applicationContext: Context,
                                    private val baseUrl: String = System.getProperty("google.api.base.url", "https://maps.googleapis.com/maps/api/")) : SxBaseServiceConfig {
    override fun getApplicationContext() = applicationContext
    override fun getBaseUrl() = baseUrl
}
