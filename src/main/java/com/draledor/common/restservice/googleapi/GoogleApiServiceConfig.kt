package com.draledor.common.restservice.googleapi

import android.content.Context

import com.draledor.common.restservice.SxBaseServiceConfig

open class GoogleApiServiceConfig(override val applicationContext: Context,
                                    override val baseUrl: String = "https://maps.googleapis.com/maps/api/") : SxBaseServiceConfig
