/*
 * Immutable event carrying one loading flag, exposed both as a public field and through isLoading.
 */
package com.dn.drivenow.event.sticky;

public class ActionBarLoadingIndicatorUpdatedEvent {

    public final boolean loading;

    public ActionBarLoadingIndicatorUpdatedEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }

}
