/*
 * Wraps the creation of a favorite address for the user endpoint. It keeps the credential, the new
 * address and the language until a caller runs execute, which builds the POST call.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnAddUserFavoriteRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, SxDnFavoriteAddress> {

    public final String auth;
    public final SxDnDestinationFavoriteAddress favoriteAddress;
    public final String language;

    public SxDnAddUserFavoriteRequest(final String theAuth,
                                      final SxDnDestinationFavoriteAddress theFavoriteAddress,
                                      final String theLanguage) {
        auth = theAuth;
        favoriteAddress = theFavoriteAddress;
        language = theLanguage;
    }

    @Override
    public Call<SxDnFavoriteAddress> execute(SxDnUserEndpoint endpoint) {
        // The argument order must match the endpoint: auth and language become query parameters
        // and the address becomes the JSON body. The reply is typed as the saved favorite address.
        return endpoint.addFavorite(auth, favoriteAddress, language);
    }
}
