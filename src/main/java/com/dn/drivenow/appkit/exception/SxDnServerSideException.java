/*
 * A server-side exception that keeps the parsed error body next to the message and HTTP status
 * code passed to the base class.
 */
package com.dn.drivenow.appkit.exception;

import com.dn.drivenow.appkit.model.SxDnError;
import com.draledor.common.restservice.error.SxServerSideException;

public class SxDnServerSideException extends SxServerSideException {
    public SxDnError mServerError;

    public SxDnServerSideException(String message, SxDnError ex, int statusCode) {
        super(message, statusCode);
        mServerError = ex;
    }

    public SxDnError getServerError() {
        return mServerError;
    }
}
