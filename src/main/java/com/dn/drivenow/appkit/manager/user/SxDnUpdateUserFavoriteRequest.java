/*
 * Wraps a change to an existing favorite address. It keeps the target id, the new address, the
 * credential and the language for a PUT built in execute.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnUpdateUserFavoriteRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, SxDnFavoriteAddress> {

    public final String auth;
    public final SxDnFavoriteAddress favoriteAddress;
    public final String id;
    public final String language;

    public SxDnUpdateUserFavoriteRequest(final String theAuth,
                                         final String theId,
                                         final SxDnFavoriteAddress theFavoriteAddress,
                                         final String theLanguage) {
        auth = theAuth;
        id = theId;
        favoriteAddress = theFavoriteAddress;
        language = theLanguage;
    }

    @Override
    public Call<SxDnFavoriteAddress> execute(SxDnUserEndpoint endpoint) {
        // The order is id, auth, address, language: the id fills the path, the address is the
        // body, and the other two are query values.
        return endpoint.updateFavorite(id, auth, favoriteAddress, language);
    }
}
