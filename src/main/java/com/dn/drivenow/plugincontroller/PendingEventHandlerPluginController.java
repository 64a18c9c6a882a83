package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.PendingEvent;
import com.dn.drivenow.event.PendingEventDoRemove;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the {@link PendingEvent}s and fires each one's event as soon as one of its triggers is posted.
 * <p>
 * A pending event fires once and is dropped, unless it is sticky: then it stays and fires on every trigger, and its
 * event is posted sticky (it stands for a state to restore, e.g. the selected map item), until a
 * {@link PendingEventDoRemove} for its class removes it. A new pending event replaces a kept one of the same class.
 */
public class PendingEventHandlerPluginController extends SxPluginController {

    public final List<PendingEvent> pendingEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(PendingEvent event) {
        synchronized (pendingEvents) {
            pendingEvents.remove(event);
            pendingEvents.add(event);
        }
    }

    @Subscribe
    public void onEvent(PendingEventDoRemove event) {
        synchronized (pendingEvents) {
            final Iterator<PendingEvent> iterator = pendingEvents.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPendingEvent().getClass() == event.getPendingEventClass()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Sees every event on the bus to find the triggers.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof PendingEvent || event instanceof PendingEventDoRemove) {
            return;
        }

        final List<PendingEvent> triggered = new ArrayList<>();
        synchronized (pendingEvents) {
            if (pendingEvents.isEmpty()) {
                return;
            }

            final Iterator<PendingEvent> iterator = pendingEvents.iterator();
            while (iterator.hasNext()) {
                final PendingEvent pendingEvent = iterator.next();
                if (!isTriggeredBy(pendingEvent, event)) {
                    continue;
                }

                triggered.add(pendingEvent);
                if (!pendingEvent.isSticky()) {
                    iterator.remove();
                }
            }
        }

        for (PendingEvent pendingEvent : triggered) {
            if (pendingEvent.isSticky()) {
                postSticky(pendingEvent.getPendingEvent());
            } else {
                post(pendingEvent.getPendingEvent());
            }
        }
    }

    public final boolean isTriggeredBy(PendingEvent pendingEvent, Object event) {
        // an event never triggers itself
        if (pendingEvent.getPendingEvent() == event) {
            return false;
        }

        for (Class<?> trigger : pendingEvent.getTriggers()) {
            if (trigger.isInstance(event)) {
                return true;
            }
        }
        return false;
    }
}
