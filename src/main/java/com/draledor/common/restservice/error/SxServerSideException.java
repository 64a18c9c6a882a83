package com.draledor.common.restservice.error;

/**
 * Is thrown as a wrapper {@link Exception} if the server responded with an error code in
 * the 500 range.
 *
 */
public class SxServerSideException extends Exception implements SxHttpStatusCodeException {

    private final int httpStatusCode;

    public SxServerSideException(String message, int code) {
        super(message);
        this.httpStatusCode = code;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
