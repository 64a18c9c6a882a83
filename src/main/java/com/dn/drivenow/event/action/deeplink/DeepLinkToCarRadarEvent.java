/*
 * Immutable event carrying a single boolean flag, readable via the public field or the getter.
 */
package com.dn.drivenow.event.action.deeplink;

public final class DeepLinkToCarRadarEvent {
    public final boolean delete;

    public DeepLinkToCarRadarEvent(boolean delete) {
        this.delete = delete;
    }

    public final boolean getDelete() {
        return this.delete;
    }
}
