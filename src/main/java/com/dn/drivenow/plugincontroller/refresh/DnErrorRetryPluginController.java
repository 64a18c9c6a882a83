/*
 * Base for controllers that re-post a retry event after a failed server request. scheduleRetry
 * counts each attempt, sets retryPending and keeps the future from postDelayed so that it can be
 * cancelled later. AppStoppedEvent and ScheduledRequestDoCancelEvent cancel that future but leave
 * retryPending set. Because the flag survives, AppStartedEvent can reset the counter and retry at
 * once. Subclasses supply the retry event, the interval and optionally a retry limit.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.LogCrashlyticsException;
import com.dn.drivenow.event.ScheduledRequestDoCancelEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.plugincontroller.AbstractServerRequestPluginController;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.EventUtils;

import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;

/**
 * Cancels pending retries when application receives the AppStoppedEvent.
 */
public abstract class DnErrorRetryPluginController<DoRetryEvent> extends AbstractServerRequestPluginController {

    public boolean retryPending = false;
    public ScheduledFuture delayedRetryEvent;
    public int retries;

    public abstract DoRetryEvent createDoRetryEventInstance();
    public abstract long getRetryInterval();

    /**
     * -1 means no limit. With a limit of 3, isRetryAllowed passes for retries 0, 1 and 2, so at
     * most three retries are scheduled until resetRetries runs.
     */
    public int getMaxRetryCount() {
        return -1;
    }

    @Subscribe
    public void onEvent(AppStartedEvent e) {
        // Only resumes a retry that was cut off by a stop. Starting from zero gives the resumed
        // attempt the full retry budget again.
        if(!retryPending) return;
        resetRetries();
        scheduleRetry(0L);
    }

    public void trackAnalyticsEvent(String action, String errorCode) {
        // The third value is the number of the attempt about to run, so it is 1 before any retry
        // has been counted.
        AnalyticsHelper.trackSimpleAnalyticsEvent(
                action, errorCode, String.valueOf(retries + 1));
    }

    public void trackNonFatalCrashlyticsError(String logMessage, Throwable error) {
        // Nothing is logged while offline, so plain connectivity failures are not reported as
        // non-fatal errors.
        if (!EventUtils.isConnectedToInternet()) return;

        String message = logMessage + ErrorUtils.getServerErrorMessage(error);
        this.post(new LogCrashlyticsException(message));
    }

    public void scheduleRetry() {
        scheduleRetry(getRetryInterval());
    }

    public void scheduleRetry(long delay) {
        // When offline, or once the limit is reached, nothing is scheduled and retryPending keeps
        // its previous value.
        if(!EventUtils.isConnectedToInternet()) return;
        if(!isRetryAllowed()) return;
        // The count rises before posting, so retries already includes the attempt now scheduled
        // when the limit is checked next time.
        increaseRetryCount();
        retryPending = true;
        delayedRetryEvent = postDelayed(createDoRetryEventInstance(), delay);
    }

    public final boolean isRetryAllowed() {
        return getMaxRetryCount() == -1 || retries < getMaxRetryCount();
    }

    public String getTrackingLabel(Throwable error) {
        String result;
        if(isServerSideException(error))
            result = "FailedBackendError";
        else
            result = "FailedNetworkError";
        return result;
    }

    /**
     * Callers reacting to stop or cancel pass false, so a later AppStartedEvent still sees the
     * pending retry. Futures that are already done or cancelled are left alone.
     */
    public void cancelPendingRetry(boolean clearPendingFlag) {
        if(clearPendingFlag) retryPending = false;
        if(delayedRetryEvent == null) return;
        if(delayedRetryEvent.isDone()) return;
        if(delayedRetryEvent.isCancelled()) return;
        delayedRetryEvent.cancel(true);
    }

    public final void increaseRetryCount() {
        retries++;
    }

    public void resetRetries() {
        retries = 0;
    }

    @Subscribe
    public void onEvent(AppStoppedEvent e) {
        cancelPendingRetry(false);
    }

    @Subscribe
    public void onEvent(ScheduledRequestDoCancelEvent e) {
        cancelPendingRetry(false);
    }
}
