package com.draledor.common.restservice.error;

/**
 * Indicates, that the wrapped exception is caused by an erroneous HTTP status
 * code in the server's response.
 */
public interface SxHttpStatusCodeException {
}
