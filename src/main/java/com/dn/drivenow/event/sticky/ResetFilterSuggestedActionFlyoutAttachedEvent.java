package com.dn.drivenow.event.sticky;

/**
 * This Event will inform other parts of the application that the
 * {@link com.dn.drivenow.widget.SuggestedActionFlyout} has been attached
 * and is ready to receive (further) events.
 *
 */
public final class ResetFilterSuggestedActionFlyoutAttachedEvent {

    /**
     * No fields; subscribers need only the event type.
     */
    public ResetFilterSuggestedActionFlyoutAttachedEvent() {
    }
}
