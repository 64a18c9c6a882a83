/*
 * Carries one boolean telling whether car marker debugging should be on; its getter is named
 * isShouldDebugCarMarkers.
 */
package com.dn.drivenow.event;

public class DebugCarMarkersEvent {
 
    public final boolean shouldDebugCarMarkers;
    
    public DebugCarMarkersEvent(boolean shouldDebugCarMarkers) {
        this.shouldDebugCarMarkers = shouldDebugCarMarkers;
    }

    public boolean isShouldDebugCarMarkers() {
        return shouldDebugCarMarkers;
    }
    
}
