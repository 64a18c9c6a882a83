package com.dn.drivenow.event.sticky;

/**
 * This Event will inform other parts of the application that the
 * {@link com.dn.drivenow.view.booking.planreservation.PlanTripOverviewFragment} has been attached
 * and is ready to receive (further) events.
 *
 */
public final class PlanTripOverviewFragmentAttachedEvent {

    /**
     * No fields; posting the event is the whole signal.
     */
    public PlanTripOverviewFragmentAttachedEvent() {
    }
}
