/*
 * Posts whether insurance is switched on for a reservation. The flag is added to the shared body
 * map, and the base POST is sent with its default channel and 3-D Secure values.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import retrofit2.Call;

public class SxDnPostReservationOptionUpdateInsuranceRequest extends SxDnPostReservationOptionsRequest{

    public final boolean insuranceActivated;

    public SxDnPostReservationOptionUpdateInsuranceRequest(final String theAuth,
                                                           final String theLanguage,
                                                           final boolean theInsuranceActivated) {
        super(theAuth, theLanguage);
        insuranceActivated = theInsuranceActivated;
    }

    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // The primitive boolean is autoboxed into the map. A request built with true posts
        // {"insuranceActivated": true}; one built with false still sends the key, with the value
        // false.
        getData().put("insuranceActivated", insuranceActivated);
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }


}
