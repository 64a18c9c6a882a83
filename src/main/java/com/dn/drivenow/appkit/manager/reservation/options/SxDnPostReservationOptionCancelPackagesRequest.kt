/*
 * Sends the reservation-options post after nulling both package entries in the inherited data map.
 * All other arguments come from the parent request unchanged.
 */
package com.dn.drivenow.appkit.manager.reservation.options

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint
import com.dn.drivenow.appkit.model.SxDnReservationOptions
import retrofit2.Call

internal class SxDnPostReservationOptionCancelPackagesRequest(auth: String, language: String) :
        SxDnPostReservationOptionsRequest(auth, language) {

    override fun execute(endpoint: SxDnReservationEndpoint): Call<SxDnReservationOptions> {
        // The inherited map is changed in place, so these null entries stay on this request object
        // after the call.
        data["hourlyPackageId"] = null
        data["partnerPackage"] = null
        return endpoint.postReservationOptions(channelValue, is3dsConfirmed, clientInfoEncoded(), auth, data,
            language)
    }
}
