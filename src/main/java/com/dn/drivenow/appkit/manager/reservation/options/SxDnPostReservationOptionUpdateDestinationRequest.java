/*
 * Posts a new current destination for a reservation through the shared options POST. The body map
 * carries one entry, and the channel, 3-D Secure and client-info values stay at the base defaults.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnDestinationAddressUpdate;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import retrofit2.Call;

public class SxDnPostReservationOptionUpdateDestinationRequest extends SxDnPostReservationOptionsRequest{

    public final SxDnDestinationAddressUpdate destinationAddress;

    public SxDnPostReservationOptionUpdateDestinationRequest(final String theAuth,
                                                             final String theLanguage,
                                                             final SxDnDestinationAddressUpdate destinationAddress) {
        super(theAuth, theLanguage);
        this.destinationAddress = destinationAddress;
    }

    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // The destination object is put under "currentDestination" in the base's body map. It is
        // serialized with the map when the call runs. A null destination is stored as a null
        // entry.
        getData().put("currentDestination", destinationAddress);
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }


}
