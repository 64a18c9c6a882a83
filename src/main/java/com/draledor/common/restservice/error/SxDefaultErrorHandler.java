package com.draledor.common.restservice.error;

import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Default error handler which will be executed in the {@link com.draledor.common.restservice.SxBaseRetrofitService}
 * if a transaction error occurs. It checks the type of the error and pass any new error to
 * the corresponding callback method.
 *
 * All errors will be handled by the default error handler which is indicated by the return
 * value {@code isHandlingError()}.
 *
 *
 */
public class SxDefaultErrorHandler implements SxErrorHandler {
    /**
     * The order of the checks matters. MalformedJsonException and ConnectException are
     * IOExceptions, so they are tested first to pass them through unwrapped; moving the
     * IOException branch up would wrap them.
     */
    @Override
    public Throwable handleError(Throwable throwable) {
        if (throwable instanceof MalformedJsonException) {
            return throwable;
        } else if (throwable instanceof ConnectException) {
            return throwable;
        } else if (throwable instanceof IOException) {
            // Only the message is carried over into the new exception.
            return new SxNetworkException(throwable.getMessage());
        } else if (throwable instanceof SxServerResponseException) {

            final SxServerResponseException sxServerResponseError = (SxServerResponseException) throwable;

            final int responseCode = sxServerResponseError.getHttpStatusCode();
            if (responseCode >= 400 && responseCode < 500) {
                return new SxClientSideException(throwable.getMessage(), responseCode);
            }

            // Codes outside 400 to 599, for example 3xx, fall through and are returned unchanged.
            if (responseCode >= 500 && responseCode < 600) {
                return new SxServerSideException(throwable.getMessage(), responseCode);
            }
        }

        return throwable;
    }

    @Override
    public boolean isHandlingError(Throwable throwable) {
        // Claims every throwable, so any handler after this one in the list is never consulted.
        return true;
    }
}
