package com.draledor.common.restservice;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base class which holds all relevant information for the REST service call.
 * It has an input {@link Endpoint} and a specified {@link ResponseType}.
 * The {@link Endpoint} defines which service endpoint will be used to execute
 * the call and the {@link ResponseType} defines the type of the result.
 */
public abstract class SxBaseRetrofitRequest<Endpoint, ResponseType> {

    /**
     * Executes the given {@link Call} with the given endpoint.
     *
     * @param endpoint The endpoint which needs to be used for the call.
     * @return Retrofit {@link Call} with the given {@param endpoint}
     */
    public abstract Call<ResponseType> execute(Endpoint endpoint);

    /**
     * Callback method that will be executed before further processing.
     * In case of an exception thrown in this method, the request will be retried,
     * as long as the specified retry logic allows continuing retries.
     * @param response The response from the server.
     * @throws Throwable The exception thrown for unexpected responses.
     *         In this case the request will be retried.
     */
    public void onResponse(Response<ResponseType> response) throws Throwable {
        // do nothing
    }

    /**
     * Return a retry policy which determines, if / when to retry the request.
     * @return retry policy for this request specification.
     */
    public SxRetryPolicy getRetryPolicy() {
        // Each call gets a new NoRetryPolicy, so by default a failure, or an exception thrown from
        // onResponse, is reported once and never retried. Return a policy with a positive
        // getRetryCount to enable retries; each retry calls execute again for a fresh Call.
        return new NoRetryPolicy();
    }

}
