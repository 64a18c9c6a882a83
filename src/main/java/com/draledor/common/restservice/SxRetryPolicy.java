package com.draledor.common.restservice;

/**
 * Specifies the details, if and how on failed service calls may be repeated.
 *
 */
public interface SxRetryPolicy {

    /**
     * Determines, if the request whose execution yielded {@code throwable} should be retried.
     * @param throwable the exception, the previous execution of the call yielded.
     * @param retryCount the current retry count.
     * @return {@code true} if it should be retried, {@code false} otherwise.
     */
    boolean shouldRetry(Throwable throwable, int retryCount);

    /**
     * @return maximum number of retries for this request.
     */
    int getRetryCount();

    /**
     * retryCount is the 1-based number of the retry about to run. The result is a delay in
     * milliseconds; zero or less retries at once.
     */
    long getDelayBeforeRetry(int retryCount);
}
