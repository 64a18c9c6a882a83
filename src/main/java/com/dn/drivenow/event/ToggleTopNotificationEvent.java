/*
 * Immutable event carrying one flag that says whether the top notification should be shown.
 */
package com.dn.drivenow.event;

public final class ToggleTopNotificationEvent {

    public final boolean isShouldBeShown;


    public ToggleTopNotificationEvent(boolean shouldBeShown) {
        isShouldBeShown = shouldBeShown;
    }

    public final boolean isShouldBeShown() {
        return isShouldBeShown;
    }

}
