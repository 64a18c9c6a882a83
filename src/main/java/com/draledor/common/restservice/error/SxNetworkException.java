package com.draledor.common.restservice.error;

/**
 * Is thrown as a wrapper {@link Exception} if an IOException occurs. It should be handled
 * as network exceptions.
 *
 */
public class SxNetworkException extends Exception {
    /**
     * Created by SxDefaultErrorHandler for IOExceptions other than ConnectException and
     * MalformedJsonException.
     */
    public SxNetworkException(String message) {
        super(message);
    }
}
