/*
 * Holds the inputs for one car tutorial chapter request; SxDnCarManager builds it and passes it to
 * its API client together with the caller's listener.
 */
package com.dn.drivenow.appkit.manager.car;

import com.dn.drivenow.appkit.model.SxDnCarTutorialChapterList;
import com.dn.drivenow.appkit.request.SxDnRetrofitRequest;

import retrofit2.Call;

public class SxDnGetCarTutorialSectionsRequest extends SxDnRetrofitRequest<SxDnCarEndpoint, SxDnCarTutorialChapterList> {

    public final String auth;
    public final String language;
    public final String carId;

    public SxDnGetCarTutorialSectionsRequest(String auth, String language, String carId) {
        this.auth = auth;
        this.language = language;
        this.carId = carId;
    }

    @Override
    public Call<SxDnCarTutorialChapterList> execute(SxDnCarEndpoint endpoint) {
        // The endpoint takes carId first, then auth and language, so the order differs from the
        // constructor's.
        return endpoint.getCarTutorialSections(carId, auth, language);
    }
}
