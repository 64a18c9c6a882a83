/*
 * Event carrying an integer soft keyboard mode, stored without validation.
 */
package com.dn.drivenow.event;

public class UpdateSoftKeyboardModeEvent {

    public final int mode;

    public UpdateSoftKeyboardModeEvent(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
