/*
 * Facade for user operations. Each public method packs its arguments into a request object and
 * hands it to the inherited service together with a typed listener, which receives the result. The
 * service is an API client that createService builds from the endpoint class given to the
 * superclass constructor and from the service configuration. The nested listener interfaces fix
 * the response type each operation delivers.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.manager.SxDnManager;
import com.dn.drivenow.appkit.manager.dlcs.SxDnGetTicketInfoRequest;
import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.SxDnDestinationFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnFavoriteAddress;
import com.dn.drivenow.appkit.model.SxDnUserFavorites;
import com.dn.drivenow.appkit.model.dlcs.upload.SxDnTicketInfo;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;
import com.draledor.common.restservice.SxBaseResponseReceivedListener;

import okhttp3.ResponseBody;

public class SxDnUserManager extends SxDnManager<SxDnUserEndpoint, DnServiceConfig, SxDnApiClient<SxDnUserEndpoint>> {


    /**
     * Passing the endpoint interface class lets the superclass set up the endpoint that
     * createService later receives.
     */
    public SxDnUserManager(final DnServiceConfig serviceConfig) {
        super(SxDnUserEndpoint.class, serviceConfig);
    }

    public void addUserFavorite(final String auth,
                                final SxDnDestinationFavoriteAddress destinationFavorite,
                                final String language,
                                final OnFavoriteAddedListener onFavoriteAddedListener) {

        // The request stays unsent until the service runs it, and the outcome reaches the caller
        // only through the listener.
        final SxDnAddUserFavoriteRequest request = new SxDnAddUserFavoriteRequest(auth, destinationFavorite, language);
        service.executeRequest(request, onFavoriteAddedListener);
    }

    public void deleteUserFavorite(final String auth,
                                   final String favoriteId,
                                   final String language,
                                   final OnFavoriteDeleteListener onFavoriteDeleteListener) {

        final SxDnDeleteUserFavoriteRequest request = new SxDnDeleteUserFavoriteRequest(auth, favoriteId, language);
        service.executeRequest(request, onFavoriteDeleteListener);
    }

    /**
     * The page and size values are handed on unchanged. Any paging limits come from the server,
     * not from this method.
     */
    public void getLastTrips(final String auth,
                             final SxDnAccountType accountType,
                             final int page,
                             final int pageSize,
                             final OnLastTripsReceivedListener onLastTripsReceivedListener) {

        final SxDnGetLastTripsRequest request = new SxDnGetLastTripsRequest(auth, accountType, page, pageSize);
        service.executeRequest(request, onLastTripsReceivedListener);
    }

    /**
     * Builds the ticket request from another package with the same auth, country and language
     * order the endpoint uses, and routes its result to the ticket-info listener.
     */
    public void getTicketInfo(final String auth, final String country, final String language, final OnTicketInfoReceivedListener onTicketInfoReceivedListener) {

        final SxDnGetTicketInfoRequest request = new SxDnGetTicketInfoRequest(auth, country, language);
        service.executeRequest(request, onTicketInfoReceivedListener);
    }

    public void getUserFavorites(final String auth,
                                 final String language,
                                 final OnFavoritesReceivedListener onFavoritesReceivedListener) {

        final SxDnGetUserFavoritesRequest request = new SxDnGetUserFavoritesRequest(auth, language);
        service.executeRequest(request, onFavoritesReceivedListener);
    }

    public void updateUserFavorite(final String auth,
                                   final String id,
                                   final SxDnFavoriteAddress favoriteAddress,
                                   final String language,
                                   final OnFavoriteUpdatedListener onFavoriteUpdatedListener) {

        final SxDnUpdateUserFavoriteRequest request = new SxDnUpdateUserFavoriteRequest(auth, id, favoriteAddress, language);
        service.executeRequest(request, onFavoriteUpdatedListener);
    }


    /**
     * Overrides the superclass factory so the client is typed to the user endpoint. The endpoint
     * value used here is the one held by the superclass.
     */
    @Override
    public SxDnApiClient<SxDnUserEndpoint> createService(DnServiceConfig serviceConfig) {
        return new SxDnApiClient<>(endpoint, serviceConfig);
    }

    /**
     * The add and update listeners both receive a favorite address, but they are separate types so
     * each method's callback can't be mixed up.
     */
    public interface OnFavoriteAddedListener extends SxBaseResponseReceivedListener<SxDnFavoriteAddress> {
    }

    /**
     * The delete result is the raw response body; no model is parsed.
     */
    public interface OnFavoriteDeleteListener extends SxBaseResponseReceivedListener<ResponseBody> {
    }

    public interface OnFavoritesReceivedListener extends SxBaseResponseReceivedListener<SxDnUserFavorites> {
    }

    public interface OnLastTripsReceivedListener extends SxBaseResponseReceivedListener<SxDnLastTrips> {
    }

    public interface OnTicketInfoReceivedListener extends SxBaseResponseReceivedListener<SxDnTicketInfo> {
    }

    public interface OnFavoriteUpdatedListener extends SxBaseResponseReceivedListener<SxDnFavoriteAddress> {
    }

}
