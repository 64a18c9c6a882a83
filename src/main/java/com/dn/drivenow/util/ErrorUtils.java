/*
 * Static helpers that classify throwables by whether they are SxDnServerSideException and by HTTP
 * status, and build user-facing errors. getError and getServerErrorMessage prefer the server's own
 * error whenever it carries a non-empty message, and otherwise use the generic request-failed
 * string from the app resources. isHttpErrorCode is shared by the bad-request, not-found and
 * unauthorized checks.
 */
package com.dn.drivenow.util;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.appkit.exception.SxDnServerSideException;
import com.dn.drivenow.appkit.model.SxDnError;
import com.draledor.common.restservice.error.SxServerSideException;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.StringUtils;

public class ErrorUtils {

    public static SxDnError getDefaultError() {
        return getError(null);
    }

    public static String getDefaultErrorString() {
        return DnApplication.getResourceFactory().getString(R.string.error_request_failed_text);
    }

    /**
     * Starts from a default error that holds the generic message and the throwable. If the
     * throwable is a server-side exception with a readable server error, that server error object
     * is returned instead and the default, with its attached throwable, is discarded. A null
     * throwable yields the default with no exception.
     */
    public static SxDnError getError(Throwable throwable) {
        SxDnError error = new SxDnError();
        error.setErrorMessage(getDefaultErrorString());
        error.setException(throwable);
        if (throwable != null && isServerSideException(throwable)) {
            SxDnServerSideException exception = (SxDnServerSideException) throwable;
            if (isReadableException(exception.getServerError())) {
                error = exception.getServerError();
            }
        }
        return error;
    }

    /**
     * Applies the same rule as getError but returns only the message string.
     */
    public static String getServerErrorMessage(Throwable throwable) {
        if (throwable != null && isServerSideException(throwable)) {
            SxDnServerSideException exception = (SxDnServerSideException) throwable;
            if (isReadableException(exception.getServerError())) {
                return exception.getServerError().getErrorMessage();
            }
        }
        return getDefaultErrorString();
    }

    /**
     * A null throwable gives false; any non-null throwable that is not SxDnServerSideException
     * counts as app-side.
     */
    public static boolean isAppSideException(Throwable throwable) {
        return (throwable != null && !isServerSideException(throwable));
    }

    public static boolean isHttpBadRequestError(Throwable throwable) {
        return isHttpErrorCode(throwable, HttpURLConnection.HTTP_BAD_REQUEST);
    }

    /**
     * A null or non-server-side throwable returns false before the cast, so the status comparison
     * only runs on server-side exceptions.
     */
    public static boolean isHttpErrorCode(Throwable exception, int errorCode) {
        if (!ErrorUtils.isServerSideException(exception)) {
            return false;
        }
        SxServerSideException ssse = (SxServerSideException) exception;
        return (ssse.getHttpStatusCode() == errorCode);
    }

    public static boolean isHttpNotFoundError(Throwable throwable) {
        return isHttpErrorCode(throwable, HttpURLConnection.HTTP_NOT_FOUND);
    }

    public static boolean isHttpUnauthorizedError(Throwable throwable) {
        return isHttpErrorCode(throwable, HttpURLConnection.HTTP_UNAUTHORIZED);
    }

    /**
     * A null error, or one whose message is null or empty, is not readable and falls back to the
     * default message.
     */
    public static boolean isReadableException(SxDnError error) {
        return (error != null && StringUtils.isNotEmpty(error.getErrorMessage()));
    }

    /**
     * Only server-side statuses from 400 to 500 inclusive are non-retriable, except 408 and 417.
     * For example, 404 and 500 give false, while 408, 503 and 399 give true. Anything that is not
     * server-side, including null, is retriable.
     */
    public static boolean isRetriableError(Throwable throwable) {
        if (isServerSideException(throwable)) {
            SxDnServerSideException serverSideException = (SxDnServerSideException) throwable;
            int httpStatus = serverSideException.getHttpStatusCode();
            return !(httpStatus >= 400 && httpStatus <= 500 && httpStatus != 408 && httpStatus != 417);
        }
        return true;
    }

    public static boolean isServerSideException(Throwable throwable) {
        return throwable instanceof SxDnServerSideException;
    }
}
