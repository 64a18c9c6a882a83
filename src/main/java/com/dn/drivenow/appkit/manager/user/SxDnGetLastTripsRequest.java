/*
 * Holds one paged request for the user's trip history, filtered by account type, and turns it into
 * an endpoint GET when executed.
 */
package com.dn.drivenow.appkit.manager.user;

import com.dn.drivenow.appkit.model.SxDnAccountType;
import com.dn.drivenow.appkit.model.lasttrips.SxDnLastTrips;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetLastTripsRequest extends SxDnRetrofitRequest<SxDnUserEndpoint, SxDnLastTrips> {

    public final String auth;
    public final SxDnAccountType accountType;
    /**
     * Passed unchanged as the "page" query value. No range or lower bound is checked here.
     */
    public final int page;
    public final int pageSize;

    public SxDnGetLastTripsRequest(final String theAuth,
                                   final SxDnAccountType theAccountType,
                                   final int thePage,
                                   final int thePageSize) {
        auth = theAuth;
        accountType = theAccountType;
        page = thePage;
        pageSize = thePageSize;
    }

    @Override
    public Call<SxDnLastTrips> execute(SxDnUserEndpoint endpoint) {
        // Example: page 2 with size 20 adds page=2 and pagesize=20 to the query. The account type
        // is written into the "account" parameter as text by Retrofit.
        return endpoint.getHistory(auth, accountType, page, pageSize);
    }
}
