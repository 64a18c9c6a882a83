package com.draledor.common.eventbus.plugincontroller;

import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.SxEventBusRegistry;

import java.util.concurrent.ScheduledFuture;

/**
 * Base class of the plugin controllers: objects that live as long as the registry that registered them, listen to
 * events on the {@link SxEventBus} (methods annotated with {@code @Subscribe}) and answer with other events.
 */
public abstract class SxPluginController implements SxEventBusRegistry.EventBusSubscriber {

	@Override
	public Object register(SxEventBus eventBus) {
		if (!eventBus.isRegistered(this)) {
			eventBus.register(this);
		}
		return this;
	}

	@Override
	public void unregister(SxEventBus eventBus) {
		if (eventBus.isRegistered(this)) {
			eventBus.unregister(this);
		}
	}

	public <T> T getStickyEvent(Class<T> eventType) {
		return SxEventBus.getInstance().getStickyEvent(eventType);
	}

	public void post(Object event) {
		SxEventBus.getInstance().post(event);
	}

	public ScheduledFuture<Object> postDelayed(Object event, long delayInMs) {
		return SxEventBus.getInstance().postDelayed(event, delayInMs);
	}

	public void postSticky(Object event) {
		SxEventBus.getInstance().postSticky(event);
	}

	public <T> T removeStickyEvent(Class<T> eventType) {
		return SxEventBus.getInstance().removeStickyEvent(eventType);
	}

	public boolean removeStickyEvent(Object event) {
		return SxEventBus.getInstance().removeStickyEvent(event);
	}
}
