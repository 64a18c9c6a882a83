package com.dn.drivenow.event.sticky;

/**
 * This Event will inform other parts of the application that the
 * {@link com.dn.drivenow.view.booking.planreservation.DateTimePickerFragment} has been attached
 * and is ready to receive (further) events.
 *
 */
public final class DateTimePickerFragmentAttachedEvent {

    /**
     * False can be posted too, so subscribers must check the flag rather than rely on the event's
     * arrival.
     */
    public final boolean isAttached;

    public DateTimePickerFragmentAttachedEvent(boolean isAttached) {
        this.isAttached = isAttached;
    }

    public final boolean isAttached() {
        return this.isAttached;
    }

}
