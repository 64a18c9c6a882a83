/*
 * Carries a count of car markers in a single final int field.
 */
package com.dn.drivenow.event;

public class DebugCarMarkersCountEvent {

    public final int numCarMarkers;

    public DebugCarMarkersCountEvent(int numCarMarkers) {
        this.numCarMarkers = numCarMarkers;
    }

    public int getNumCarMarkers() {
        return numCarMarkers;
    }
}
