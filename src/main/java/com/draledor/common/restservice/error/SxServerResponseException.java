package com.draledor.common.restservice.error;

import retrofit2.Response;

/**
 * Is thrown as a wrapper {@link Exception} for the API server response if an error occurs.
 *
 *
 */
public class SxServerResponseException extends Exception implements SxHttpStatusCodeException {

    public final Response response;

    public SxServerResponseException(Response response) {
        // The message is the HTTP reason phrase, and the response must not be null.
        super(response.message());
        this.response = response;
    }

    /**
     * For example, 404 maps to SxClientSideException and 503 to SxServerSideException.
     */
    public int getHttpStatusCode() {
        return response.code();
    }

    public Response getResponse() {
        return response;
    }
}
