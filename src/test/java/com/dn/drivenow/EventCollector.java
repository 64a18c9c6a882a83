package com.dn.drivenow;

import com.draledor.common.eventbus.SxEventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/** Collects every (non-sticky delivered) event posted on SxEventBus while registered. */
public class EventCollector {
	public final List<Object> events = Collections.synchronizedList(new ArrayList<>()); // delayed posts arrive on the bus's executor thread

	public static EventCollector register() {
		EventCollector collector = new EventCollector();
		SxEventBus.getInstance().register(collector);
		return collector;
	}

	public void unregister() {
		SxEventBus.getInstance().unregister(this);
	}

	@Subscribe
	public void onEvent(Object event) {
		events.add(event);
	}

	/** The first collected event of the given type, or null. */
	public <T> T first(Class<T> type) {
		synchronized (events) {
			for (Object event : events) {
				if (type.isInstance(event)) {
					return type.cast(event);
				}
			}
		}
		return null;
	}
}
