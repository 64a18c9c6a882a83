/*
 * Declares the Retrofit city endpoints for cities, cars, filters, parking spaces, stations,
 * marketing messages and single cars. Each call carries the API key in X-Api-Key, and most also
 * send a Force-Cache header. Some methods take a Cache-Control value from the caller, and request
 * classes such as SxDnGetCityCarsRequest fill in the key and cache values before the call runs.
 */
package com.dn.drivenow.appkit.manager.city;

import com.dn.drivenow.appkit.model.SxDnCar;
import com.dn.drivenow.appkit.model.SxDnCityCarList;
import com.dn.drivenow.appkit.model.SxDnCityList;
import com.dn.drivenow.appkit.model.SxDnCityParkingSpaceList;
import com.dn.drivenow.appkit.model.SxDnFilterOptions;
import com.dn.drivenow.appkit.model.SxDnMarketingMessage;
import com.dn.drivenow.appkit.model.SxDnStations;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SxDnCityEndpoint {
    /**
     * No Force-Cache header here, so caching depends only on the Cache-Control value the caller
     * passes. The API key comes before the cache value here, while the city methods below take
     * them the other way round.
     */
    @Headers("Accept: application/json;v=3.3")
    @GET("/cities")
    Call<SxDnCityList> getCities(@Header("X-Api-Key") String apiKey, @Header("Cache-Control") String maxAgeSeconds);

    /**
     * Retrofit leaves out a null provider query, so the list is not filtered. The caller's
     * Cache-Control value is sent next to Force-Cache: 60.
     */
    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cities/{cityId}/cars")
    Call<SxDnCityCarList> getCityCars(@Header("Cache-Control") String maxAgeSeconds, @Header("X-Api-Key") String apiKey, @Path("cityId") long cityId,
                                      @Query("provider") String filterProvider);

    /**
     * Same path as getCityCars, but with no Cache-Control parameter. Latitude and longitude arrive
     * as strings, so the caller controls their formatting.
     */
    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cities/{cityId}/cars")
    Call<SxDnCityCarList> getCityCarsWithLocation(@Header("X-Api-Key") String apiKey, @Path("cityId") long cityId,
                                                  @Query("provider") String filterProvider,
                                                  @Query("latitude") String latitude,
                                                  @Query("longitude") String longitude);

    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cities/{cityId}/filter")
    Call<SxDnFilterOptions> getCityFilterOptions(@Header("Cache-Control") String maxAgeSeconds, @Header("X-Api-Key") String apiKey, @Path("cityId") long cityId);

    /**
     * Uses the same headers as the filter call, with the caller choosing the Cache-Control value.
     */
    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cities/{cityId}/parkingspaces")
    Call<SxDnCityParkingSpaceList> getCityParkingSpaces(@Header("Cache-Control") String maxAgeSeconds, @Header("X-Api-Key") String apiKey, @Path("cityId") long cityId);

    /**
     * Force-Cache is 3600 here, against 60 on the other city calls, so station data is requested
     * with a longer cache value.
     */
    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 3600"})
    @GET("/cities/{cityId}/stations")
    Call<SxDnStations> getCityStations(@Header("X-Api-Key") String apiKey, @Path("cityId") long cityId);

    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cities/{cityId}/marketingmessage")
    Call<SxDnMarketingMessage> getMarketingMessage(@Header("X-Api-Key") String apiKey, @Path("cityId") long cityId);

    /**
     * Not scoped to a city, and the car id is a String.
     */
    @Headers({"Accept: application/json;v=3.3", "Force-Cache: 60"})
    @GET("/cars/{carId}")
    Call<SxDnCar> getCarById(@Header("X-Api-Key") String apiKey, @Path("carId") String carId);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path instead
     * of the host root. There is no Force-Cache header.
     */
    @Headers("Accept: application/json;v=3.3")
    @GET("parkingspaces/{parkingSpaceId}/cars")
    Call<SxDnCityCarList> getParkingSpaceCars(@Header("X-Api-Key") String apiKey, @Path("parkingSpaceId") String parkingSpaceId);

    /**
     * Holds a single shared instance and nothing else.
     */
    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
    }
}
