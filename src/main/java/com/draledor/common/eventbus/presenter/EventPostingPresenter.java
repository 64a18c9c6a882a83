package com.draledor.common.eventbus.presenter;

import com.draledor.common.eventbus.SxEventBus;

/**
 * Presenter that supports posting events to presenters listening to the event bus
 *
 */
public abstract class EventPostingPresenter {

	/**
	 * Every call goes to the shared SxEventBus instance, not a per-presenter bus.
	 */
	public <T> T getSticky(Class<T> eventType) {
		return SxEventBus.getSticky(eventType);
	}

	public void post(final Object event) {
		SxEventBus.postEvent(event);
	}

	/**
	 * Fires later on the bus's scheduler thread and cannot be cancelled from here.
	 */
	public void postDelayed(final Object event, final long delayInMillis) {
		SxEventBus.postEventDelayed(event, delayInMillis);
	}

	public void postSticky(final Object event) {
		SxEventBus.postStickyEvent(event);
	}
}
