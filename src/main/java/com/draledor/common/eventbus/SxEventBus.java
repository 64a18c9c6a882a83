/*
 * Extends greenrobot's EventBus with a lazily created shared instance, static shortcuts that
 * forward to it, and delayed posting. A delayed post wraps the event in a PostEventCallable and
 * schedules it on this bus's single-thread executor. When the delay ends, that executor thread
 * calls post or postSticky, so subscribers are reached from that thread rather than from the
 * caller's thread.
 */
package com.draledor.common.eventbus;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SxEventBus extends EventBus {

	/**
	 * A deferred post task: call() sends the event as sticky or plain depending on mSticky, and
	 * returns null only to satisfy Callable.
	 */
	public class PostEventCallable implements Callable<Object> {

		public final boolean mSticky;
		public final SxEventBus mEventBus;
		public final Object mEvent;

		public PostEventCallable(final SxEventBus eventBus, final Object event, final boolean sticky) {
			mEventBus = eventBus;
			mEvent = event;
			mSticky = sticky;
		}

		@Override
		public Object call() throws Exception {
			if (mSticky) {
				mEventBus.postSticky(mEvent);
			} else {
				mEventBus.post(mEvent);
			}
			return null;
		}
	}

	/**
	 * Volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * bus.
	 */
	public static volatile SxEventBus defaultInstance;
	/**
	 * Each bus instance has one scheduler thread, so its delayed posts run one at a time and never
	 * concurrently.
	 */
	public ScheduledExecutorService mExecutorService = Executors.newSingleThreadScheduledExecutor();

	public SxEventBus() {
	}

	public static SxEventBus getInstance() {
		if (defaultInstance == null) {
			synchronized (SxEventBus.class) {
				if (defaultInstance == null) {
					defaultInstance = new SxEventBus();
				}
			}
		}
		return defaultInstance;
	}

	public static <T> T getSticky(Class<T> eventType) {
		return getInstance().getStickyEvent(eventType);
	}

	public static void postEvent(Object event) {
		getInstance().post(event);
	}

	public static void postEventDelayed(Object event, long delayInMs) {
		getInstance().postDelayed(event, delayInMs);
	}

	public static void postStickyEvent(Object event) {
		getInstance().postSticky(event);
	}

	public static void postStickyEventDelayed(Object event, long delayInMs) {
		getInstance().postStickyDelayed(event, delayInMs);
	}

	public static void removeAllSticky() {
		getInstance().removeAllStickyEvents();
	}

	public static <T> T removeSticky(Class<T> eventType) {
		return getInstance().removeStickyEvent(eventType);
	}

	/**
	 * Returns the future so the caller can cancel the post before the delay ends. A delay of zero
	 * or less runs the post as soon as the executor thread is free.
	 */
	public ScheduledFuture<Object> postDelayed(Object event, long delayInMs) {
		return mExecutorService.schedule(new PostEventCallable(this, event, false), delayInMs, TimeUnit.MILLISECONDS);
	}

	public ScheduledFuture<Object> postStickyDelayed(Object event, long delayInMs) {
		return mExecutorService.schedule(new PostEventCallable(this, event, true), delayInMs, TimeUnit.MILLISECONDS);
	}
}
