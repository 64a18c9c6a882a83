package com.draledor.common.eventbus.presenter;

import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.SxEventBusRegistry;

/**
 * Presenter that supports event listening, i.e. using @Subscribe
 */
public abstract class EventListeningPresenter extends EventPostingPresenter {

	public final void registerForEvents() {
		final SxEventBusRegistry registry = SxEventBusRegistry.getInstance();
		// Captured because inside the anonymous class "this" would be the callback, not the
		// presenter.
		final Object subscriber = this;
		// The registry gets a callback instead of a direct registration and calls it with
		// whichever SxEventBus it passes.
		registry.registerSubscriber(new SxEventBusRegistry.EventBusSubscriber() {
			@Override
			public Object register(SxEventBus eventBus) {
				// EventBus.register throws if the subscriber is already registered, so repeated
				// starts are harmless.
				if (!eventBus.isRegistered(subscriber)) {
					eventBus.register(subscriber);
				}
				return subscriber;
			}

			@Override
			public void unregister(SxEventBus eventBus) {
				eventBus.unregister(subscriber);
			}
		});
	}

	/**
	 * An event listening presenter that has been stopped may start listening again
	 */
	public void startEventListening() {
		registerForEvents();
	}

	/**
	 * Stops the event listening of the presenter
	 */
	public void stopEventListening() {
		// Identified by the presenter instance.
		SxEventBusRegistry.getInstance().unregisterSubscriber(this);
	}
}
