/*
 * Posts the choice of an hourly package for a reservation. The package id is placed in the shared
 * body map, and the base POST is reused with its default flags.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import retrofit2.Call;

public class SxDnPostReservationOptionUpdateHourlyPackageRequest extends SxDnPostReservationOptionsRequest{

    public final String hourlyPackageId;

    public SxDnPostReservationOptionUpdateHourlyPackageRequest(
            final String theAuth,
            final String theLanguage,
            final String theHourlyPackageId) {
        super(theAuth, theLanguage);
        hourlyPackageId = theHourlyPackageId;
    }

    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // Example: with package id "p1", the posted body map holds {"hourlyPackageId": "p1"}. The
        // auth, language and channel values come from the base getters.
        getData().put("hourlyPackageId", hourlyPackageId);
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }


}
