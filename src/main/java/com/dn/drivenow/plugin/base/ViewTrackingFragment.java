/*
 * Requires fragments to supply the name under which their view is tracked.
 */
package com.dn.drivenow.plugin.base;

public interface ViewTrackingFragment {
    String getViewTrackingName();
}
