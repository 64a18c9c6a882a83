/*
 * Base for controllers that keep re-posting a refresh event while their subclass conditions hold
 * and the app is started. preConditionsChanged always cancels the current future first and then
 * schedules one new event, either at once or after getRefreshInterval. The event is built when it
 * is scheduled, not when it fires. Subclasses re-arm the timer by calling preConditionsChanged
 * when their request returns. AppStoppedEvent stops the cycle, and AppStartedEvent or a
 * reconnection after an app-side error restarts it immediately.
 */
package com.dn.drivenow.plugincontroller.refresh;

import com.dn.drivenow.event.ScheduledRequestDoCancelEvent;
import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import java.util.concurrent.ScheduledFuture;

import org.greenrobot.eventbus.Subscribe;

public abstract class DnRefreshPluginController<DoRefreshEvent> extends SxPluginController {

	public boolean activityStarted;
	public boolean refreshAfterReconnection;
	public ScheduledFuture scheduledFutureEvent;
	public boolean isConnectedToInternet;
	/**
	 * Starts true, so triggerNextRefresh schedules nothing until cancelPendingRefresh has run at
	 * least once. Firing an event does not clear it, so only another cancel allows the next
	 * schedule.
	 */
	public boolean refreshPending = true;

	public abstract long getRefreshInterval();

	public abstract DoRefreshEvent createDoRefreshEventInstance();

	public abstract boolean isConditionsSatisfactory();

	@Subscribe
	public void onEvent(AppStartedEvent event) {
		activityStarted = true;
		preConditionsChanged(true);
	}

	public void preConditionsChanged() {
		preConditionsChanged(false);
	}

	public void setRefreshAfterReconnection(boolean refreshAfterReconnection) {
		this.refreshAfterReconnection = refreshAfterReconnection;
	}

	public void preConditionsChanged(boolean immediate) {
		// Cancelling first clears refreshPending. Without it the guard in triggerNextRefresh would
		// block every reschedule.
		cancelPendingRefresh();
		if (!isConditionsSatisfactory()) return;
		long delay = immediate ? 0L : getRefreshInterval();
		triggerNextRefresh(delay);
	}

	public void triggerNextRefresh(long delay) {
		// Refuses a second timer while one is pending. Also refuses while the app is stopped.
		if (refreshPending) return;
		if (!activityStarted) return;
		refreshPending = true;
		scheduledFutureEvent = this.postDelayed(createDoRefreshEventInstance(), delay);
	}

	public void cancelPendingRefresh() {
		refreshPending = false;
		if (scheduledFutureEvent == null) return;
		if (scheduledFutureEvent.isDone()) return;
		if (scheduledFutureEvent.isCancelled()) return;
		scheduledFutureEvent.cancel(true);
	}

	@Subscribe
	public void onEvent(ScheduledRequestDoCancelEvent e) {
		cancelPendingRefresh();
	}

	@Subscribe
	public void onEvent(AppStoppedEvent e) {
		activityStarted = false;
		// The cancel inside still runs, but nothing is rescheduled because activityStarted is now
		// false.
		preConditionsChanged();
	}

	@Subscribe
	public void onEvent(ConnectivityChangedEvent event) {
		isConnectedToInternet = event.isConnected();
		// A refresh is repeated at once only when it last failed with an app-side error and the
		// device is connected again.
		if (isConnectedToInternet && refreshAfterReconnection) {
			preConditionsChanged(true);
		}
	}
}
