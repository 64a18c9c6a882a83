/*
 * Configures a Retrofit service for an endpoint interface by giving SxBaseRetrofitService a Gson
 * converter and an OkHttp client. Both live in the companion object and are shared by every
 * instance: the converter is built once at companion initialization, and the client on the first
 * createHttpClient call.
 */
package com.draledor.common.restservice.googleapi

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.draledor.common.restservice.SxBaseRetrofitService
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class GoogleApiClient<Endpoint>(endpoint: Class<Endpoint>, serviceConfig: GoogleApiServiceConfig) : SxBaseRetrofitService<Endpoint>(
    endpoint, serviceConfig) {

  override fun createConverterFactory(): Converter.Factory {
    return CONVERTER_FACTORY
  }

  override fun createHttpClient(applicationContext: Context): OkHttpClient {
    if (HTTP_CLIENT == null) {
      val cacheDirectory = applicationContext.cacheDir
      // Plain concatenation: a cacheDir of "/x/cache" yields "/x/cachehttp", and a null cacheDir
      // yields "nullhttp".
      val httpCacheDirectory = File(cacheDirectory?.toString() + "http")
      // Timeouts are 30 seconds each; the cache limit is 10 × 1024 × 1024 = 10,485,760 bytes.
      HTTP_CLIENT = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).connectTimeout(
          30,
          TimeUnit.SECONDS).cache(Cache(httpCacheDirectory, (10 * 1024 * 1024).toLong())).build()
    }
    // Non-null here because the branch above assigns it whenever it was null.
    return HTTP_CLIENT!!
  }

  companion object {
    var HTTP_CLIENT: OkHttpClient? = null

    var CONVERTER_FACTORY: Converter.Factory

    /**
     * Runs once when the companion initializes, before any instance can read CONVERTER_FACTORY.
     */
    init {
      CONVERTER_FACTORY = GsonConverterFactory.create(createGson())
    }

    fun createGson(): Gson {
      return GsonBuilder().setDateFormat(
          "yyyy-MM-dd'T'HH:mm:sssZ").registerTypeAdapter(LatLng::class.java,
          GoogleLatLngDeserializer()).registerTypeAdapter(LatLngBounds::class.java,
          GoogleLatLngBoundsDeserializer()).create()
    }
  }

}
