/*
 * Turns failed calls into app exceptions. SSL peer failures are reported to the session and
 * returned unchanged. Any other cause is read as a server response whose error body parses into
 * SxDnError, and it is wrapped with the HTTP status in SxDnServerSideException. When that cannot
 * be done, the base handler decides.
 */
package com.dn.drivenow.appkit.exception;

import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.model.SxDnError;
import com.google.gson.Gson;
import com.draledor.common.restservice.error.SxDefaultErrorHandler;
import com.draledor.common.restservice.error.SxServerResponseException;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.ResponseBody;

public class SxDnServerErrorHandler extends SxDefaultErrorHandler {
    public final Gson gson = new Gson();

    @Override
    public Throwable handleError(Throwable cause) {
        if (cause instanceof SSLPeerUnverifiedException) {
            SxDnSession.onSSLPeerUnverifiedException(cause.getMessage());
        } else {
            // Any exception here leads to the fallback. A cause that is not an
            // SxServerResponseException fails the cast. A null error body, or one Gson maps to
            // null such as an empty string, fails on dereference.
            try {
                SxDnError serverError = getSxDnError(cause);
                int responseCode = ((SxServerResponseException) cause).getResponse().code();
                return new SxDnServerSideException(serverError.getErrorMessage(), serverError, responseCode);
            } catch (Exception jsonException) {
                // response from backend cannot be resolved as a DN error and we will fallback to the default
                return super.handleError(cause);
            }
        }
        return cause;
    }

    public final SxDnError getSxDnError(Throwable cause) throws IOException {
        ResponseBody body = ((SxServerResponseException) cause).getResponse().errorBody();
        // body.string() reads and closes the body, so it can be parsed only once.
        SxDnError errorObject = gson.fromJson(body.string(), SxDnError.class);
        return errorObject;
    }
}
