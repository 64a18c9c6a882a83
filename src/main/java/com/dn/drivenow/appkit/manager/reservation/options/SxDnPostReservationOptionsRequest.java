/*
 * Base for every reservation-options POST. It holds the credential, the language and a mutable
 * body map. Subclasses put one entry into the map inside execute, and may override the getters,
 * before the same endpoint method is called. Because execute reads everything through overridable
 * getters, a subclass can change the channel, 3-D Secure flag or client info without rewriting the
 * call.
 */
package com.dn.drivenow.appkit.manager.reservation.options;

import com.dn.drivenow.appkit.manager.reservation.SxDnReservationEndpoint;
import com.dn.drivenow.appkit.model.SxDnReservationOptions;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import java.util.HashMap;

import retrofit2.Call;

public class SxDnPostReservationOptionsRequest extends SxDnRetrofitRequest<SxDnReservationEndpoint, SxDnReservationOptions> {

    public final String auth;
    /**
     * Created empty with each instance. The final reference cannot change, but its contents can;
     * subclasses add their key during execute. A plain base instance posts an empty map.
     */
    public final HashMap<String, Object> data = new HashMap<>();
    public final String language;

    public SxDnPostReservationOptionsRequest(final String theAuth, final String theLanguage) {
        auth = theAuth;
        language = theLanguage;
    }

    /**
     * Default for requests that don't need a 3-D Secure confirmation. The account-update subclass
     * overrides it.
     */
    public boolean is3dsConfirmed()
    {
        return false;
    }

    /**
     * Null by default. Only the account-update subclass overrides this.
     */
    public String clientInfoEncoded()
    {
        return null;
    }

    public String getAuth()
    {
        return auth;
    }

    /**
     * Fixed channel string sent as the first endpoint argument on every options POST unless a
     * subclass overrides it.
     */
    public String getChannelValue()
    {
        return "Android";
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public Call<SxDnReservationOptions> execute(SxDnReservationEndpoint endpoint) {
        // Each subclass repeats this exact argument order after adding its map entry. A change to
        // the endpoint signature has to be made in all of them.
        return endpoint.postReservationOptions(getChannelValue(), is3dsConfirmed(), clientInfoEncoded(), getAuth(), getData(), getLanguage());
    }
}
