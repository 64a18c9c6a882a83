/*
 * Posts a partner package selection for a reservation. The package object is stored as one
 * body-map entry and sent through the common options POST, with the base's 3-D Secure and
 * client-info defaults unchanged.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnPartnerPackagePost;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import retrofit2.Call;

public class SxDnPostReservationOptionUpdatePartnerPackageRequest extends SxDnPostReservationOptionsRequest{

    public final SxDnPartnerPackagePost partnerPackage;

    public SxDnPostReservationOptionUpdatePartnerPackageRequest(
                                                     final String theAuth,
                                                     final String theLanguage,
                                                     final SxDnPartnerPackagePost thePartnerPackage) {
        super(theAuth, theLanguage);
        partnerPackage = thePartnerPackage;
    }

    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // The package object goes into the shared map under "partnerPackage". Calling execute
        // again replaces the entry instead of adding a second one.
        getData().put("partnerPackage", partnerPackage);
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }


}
