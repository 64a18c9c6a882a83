/*
 * Camera-move-start notice; the flag records whether the user caused the move.
 */
package com.dn.drivenow.event;

public class CameraMoveStartedEvent {

    public final boolean isUserCaused;

    public CameraMoveStartedEvent(boolean isUserCaused) {
        this.isUserCaused = isUserCaused;
    }

    public boolean isUserCaused() {
        return isUserCaused;
    }
}
