package com.draledor.common.restservice;

/**
 * Retry policy which makes no retries at all
 */
public class NoRetryPolicy implements SxRetryPolicy {

    @Override
    public boolean shouldRetry(Throwable throwable, int retryCount) {
        // Never retries, so the first failure goes straight to the listener.
        return false;
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public long getDelayBeforeRetry(int retryCount) {
        return 0L;
    }
}
