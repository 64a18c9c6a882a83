/*
 * Callback contract for reporting a URL whose SSL peer could not be verified.
 */
package com.dn.drivenow.appkit.model;

public interface AnalyticsManager {
    void trackSSLPeerUnverifiedException(String url);
}
