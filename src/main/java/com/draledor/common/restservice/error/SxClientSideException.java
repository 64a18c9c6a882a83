package com.draledor.common.restservice.error;

/**
 * Is thrown as a wrapper {@link Exception} if the server responded with an error code in
 * the 400 range.
 *
 */
public class SxClientSideException extends Exception implements SxHttpStatusCodeException {
    /**
     * Built by SxDefaultErrorHandler for status codes 400 to 499.
     */
    public SxClientSideException(String message, int code) {
        super(message);
    }
}
