/*
 * Wraps a fetch of all the user's stored favorites for a given credential and language.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.model.SxDnUserFavorites;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetUserFavoritesRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, SxDnUserFavorites> {

    public final String auth;
    public final String language;

    public SxDnGetUserFavoritesRequest(final String theAuth,
                                       final String theLanguage) {
        auth = theAuth;
        language = theLanguage;
    }

    @Override
    public Call<SxDnUserFavorites> execute(SxDnUserEndpoint endpoint) {
        // Creates the GET call only; auth and language end up as query parameters.
        return endpoint.getFavorites(auth, language);
    }
}
