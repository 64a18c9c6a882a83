/*
 * Posts a change of the account used for a reservation's options through the shared options POST.
 * It also supplies its own 3-D Secure confirmation flag and encoded client info in place of the
 * base defaults (false and null). The base execute flow stays the same.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;

import retrofit2.Call;

public class SxDnPostReservationOptionUpdateAccountRequest extends SxDnPostReservationOptionsRequest{

    public final SxDnAccountType accountType;
    public final String clientInfoEncoded;
    public final boolean is3dsConfirmed;

    public SxDnPostReservationOptionUpdateAccountRequest(final String theAuth,
                                                         final SxDnAccountType theAccountType,
                                                         final String theLanguage,
                                                         final boolean theIs3dsConfirmed,
                                                         final String theClientInfoEncoded) {
        // The base keeps auth and language. This class stores only the extra account and 3-D
        // Secure values.
        super(theAuth, theLanguage);
        accountType = theAccountType;
        is3dsConfirmed = theIs3dsConfirmed;
        clientInfoEncoded = theClientInfoEncoded;
    }

    /**
     * Overrides the base, which returns null. The encoded client info therefore reaches the
     * endpoint call below.
     */
    @Override
    public String clientInfoEncoded()
    {
        return clientInfoEncoded;
    }

    /**
     * Overrides the base default of false, so the caller's confirmation flag is what gets posted.
     */
    @Override
    public boolean is3dsConfirmed()
    {
        return is3dsConfirmed;
    }


    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // The account type goes into the shared body map under the key "accountId". Repeat calls
        // overwrite the same key.
        getData().put("accountId", accountType);
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }

}
