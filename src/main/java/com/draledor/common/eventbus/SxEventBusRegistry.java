package com.draledor.common.eventbus;

import android.content.Context;

import com.draledor.common.eventbus.plugincontroller.EventBusLoggingPluginController;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of every subscriber that has been registered on the {@link SxEventBus} through it, so that they can be
 * unregistered again one by one or all at once.
 * <p>
 * Subclasses provide the subscribers of the application by overriding {@link #createDefaultSubscribers()}; they are
 * registered by {@link #registerDefaultSubscribers()}. The last created registry is available through
 * {@link #getInstance()}.
 */
public class SxEventBusRegistry {

	/**
	 * Something that knows how to register itself (or an object standing for it) on the event bus.
	 */
	public interface EventBusSubscriber {

		/**
		 * Registers on the given bus.
		 *
		 * @return the object that has been registered; {@link #unregisterSubscriber(Object)} takes it back.
		 */
		Object register(SxEventBus eventBus);

		void unregister(SxEventBus eventBus);
	}

	private static volatile SxEventBusRegistry instance;

	public final Context applicationContext;

	/**
	 * When true, {@link #registerDefaultSubscribers()} also registers an {@link EventBusLoggingPluginController}.
	 */
	public boolean isLoggingEnabled = false;

	/**
	 * The registered objects (as returned by {@link EventBusSubscriber#register(SxEventBus)}) and their subscribers.
	 */
	private final Map<Object, EventBusSubscriber> registeredSubscribers = new IdentityHashMap<>();

	public SxEventBusRegistry(Context context) {
		final Context appContext = context.getApplicationContext();
		this.applicationContext = appContext != null ? appContext : context;
		instance = this;
	}

	public static SxEventBusRegistry getInstance() {
		return instance;
	}

	/**
	 * @return the subscribers to register in {@link #registerDefaultSubscribers()}.
	 */
	public List<EventBusSubscriber> createDefaultSubscribers() {
		return new ArrayList<>();
	}

	/**
	 * Called by {@link #registerDefaultSubscribers()} before the default subscribers are created.
	 */
	public void onBeforeRegisterDefaultSubscribers() {
	}

	public void registerDefaultSubscribers() {
		onBeforeRegisterDefaultSubscribers();

		if (isLoggingEnabled) {
			registerSubscriber(new EventBusLoggingPluginController());
		}

		final List<EventBusSubscriber> subscribers = createDefaultSubscribers();
		if (subscribers == null) {
			return;
		}

		for (EventBusSubscriber subscriber : subscribers) {
			registerSubscriber(subscriber);
		}
	}

	/**
	 * Registers the subscriber on the {@link SxEventBus}.
	 *
	 * @return the object that has been registered on the bus.
	 */
	public Object registerSubscriber(EventBusSubscriber subscriber) {
		if (subscriber == null) {
			return null;
		}

		final Object registered = subscriber.register(SxEventBus.getInstance());
		synchronized (registeredSubscribers) {
			registeredSubscribers.put(registered != null ? registered : subscriber, subscriber);
		}
		return registered;
	}

	/**
	 * Unregisters a subscriber from the {@link SxEventBus}.
	 *
	 * @param subscriber the object that {@link EventBusSubscriber#register(SxEventBus)} has returned.
	 */
	public void unregisterSubscriber(Object subscriber) {
		if (subscriber == null) {
			return;
		}

		final EventBusSubscriber eventBusSubscriber;
		synchronized (registeredSubscribers) {
			eventBusSubscriber = registeredSubscribers.remove(subscriber);
		}

		final SxEventBus eventBus = SxEventBus.getInstance();
		if (eventBusSubscriber != null) {
			eventBusSubscriber.unregister(eventBus);
		} else if (eventBus.isRegistered(subscriber)) {
			// registered through an earlier registry
			eventBus.unregister(subscriber);
		}
	}

	public void unregisterAllSubscribers() {
		final List<EventBusSubscriber> subscribers;
		synchronized (registeredSubscribers) {
			subscribers = new ArrayList<>(registeredSubscribers.values());
			registeredSubscribers.clear();
		}

		final SxEventBus eventBus = SxEventBus.getInstance();
		for (EventBusSubscriber subscriber : subscribers) {
			subscriber.unregister(eventBus);
		}
	}
}
