/*
 * Wraps the deletion of one stored favorite. The result is the raw response body, because the
 * reply is not parsed into a model.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SxDnDeleteUserFavoriteRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, ResponseBody> {

    public final String auth;
    public final String favoriteId;
    public final String language;

    public SxDnDeleteUserFavoriteRequest(final String theAuth,
                                         final String theFavoriteId,
                                         final String theLanguage) {
        auth = theAuth;
        favoriteId = theFavoriteId;
        language = theLanguage;
    }

    @Override
    public Call<ResponseBody> execute(SxDnUserEndpoint endpoint) {
        // The favorite id comes first because the endpoint's first parameter fills the {id} path
        // segment. Auth and language follow as query values.
        return endpoint.deleteFavorite(favoriteId, auth, language);
    }
}
