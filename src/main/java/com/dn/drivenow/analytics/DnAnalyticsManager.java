package com.dn.drivenow.analytics;

import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.AnalyticsManager;

/** The appkit's analytics hook: what the network layer reports is tracked as an analytics event. */
public class DnAnalyticsManager implements AnalyticsManager {

    public static final String CATEGORY_SECURITY = "Security";
    public static final String ACTION_SSL_PEER_UNVERIFIED = "SSLPeerUnverified";

    @Override
    public void trackSSLPeerUnverifiedException(String url) {
        AnalyticsHelper.trackSimpleAnalyticsEvent(CATEGORY_SECURITY, ACTION_SSL_PEER_UNVERIFIED, url);
    }
}
