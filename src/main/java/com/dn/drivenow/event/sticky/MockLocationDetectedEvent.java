package com.dn.drivenow.event.sticky;

/**
 * gets fired if a {@link com.dn.drivenow.service.UnifiedLocationService} detects a mocked location.
 * should NOT be used if the detection itself triggers the{@link DebugActivity} instead.
 * (Otherwise, you should pair this event with a Toast or something like that)
 *
 */
public class MockLocationDetectedEvent {

    /**
     * No payload; the event's arrival alone reports that a mocked location was seen.
     */
    public MockLocationDetectedEvent() {
    }
}
