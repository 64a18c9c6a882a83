package com.draledor.common.restservice.error;

/**
 * <p>
 * Represents an error handler instance which can handle any occurred error.
 * The {@link #isHandlingError(Throwable throwable)} method indicates if the implementaiton
 * handles the given error.
 * In case it handles the given {@code throwable} the method
 * {@link SxErrorHandler#handleError(Throwable)} will be executed.
 *
 * </p>
 *
 *
 * @see com.draledor.common.restservice.error.SxErrorHandler
 *
 */
public interface SxErrorHandler {

    /**
     * Indicates if this instance of {@link SxErrorHandler} can handle the given {@link Throwable}.
     *
     * @param throwable The error which might be handled.
     * @return True if this instance will handle the {@link Throwable}, false otherwise
     */
    boolean isHandlingError(Throwable throwable);

    /**
     * Transforms the {@link Throwable} to another {@link Throwable}. The base behaviour is passing
     * the same {@code throwable} which has been passed via parameter.
     *
     * @param throwable The error which needs to be handled
     * @return A new {@link Throwable} or the same if the error doesn't have to be handled.
     */
    Throwable handleError(Throwable throwable);
}
