package com.dn.drivenow.appkit;

import com.dn.drivenow.appkit.model.AnalyticsManager;
import com.dn.drivenow.appkit.model.AttestationTokenProvider;

import org.apache.commons.lang3.StringUtils;

/**
 * The state of the running session that the api client reads: the auth token of the logged in
 * customer, the installation id of the registered device, the attestation token provider, the
 * analytics manager and whether the app runs after its goodbye date.
 */
public final class SxDnSession {

    private static volatile String authToken;
    private static volatile String installationId;
    private static volatile boolean startGoodbye;
    private static volatile AnalyticsManager analyticsManager;
    private static volatile AttestationTokenProvider attestationTokenProvider;

    private SxDnSession() {
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String token) {
        authToken = token;
    }

    public static boolean isLoggedInSession() {
        return StringUtils.isNotEmpty(authToken);
    }

    public static String getInstallationId() {
        return installationId;
    }

    public static void setInstallationId(String id) {
        installationId = id;
    }

    public static boolean isRegisteredDevice() {
        return StringUtils.isNotEmpty(installationId);
    }

    public static boolean isStartGoodbye() {
        return startGoodbye;
    }

    public static void setIsStartGoodbye(boolean isStartGoodbye) {
        startGoodbye = isStartGoodbye;
    }

    public static void setAnalyticsManager(AnalyticsManager manager) {
        analyticsManager = manager;
    }

    public static void setAttestationTokenProvider(AttestationTokenProvider provider) {
        attestationTokenProvider = provider;
    }

    /** The attestation token of the provider, or an empty string while no provider is set. */
    public static String getAttestationToken() {
        AttestationTokenProvider provider = attestationTokenProvider;
        String token = provider == null ? null : provider.getAttestationToken();
        return token == null ? "" : token;
    }

    /** Reports a failed certificate pinning check of the given url to the analytics manager. */
    public static void onSSLPeerUnverifiedException(String url) {
        AnalyticsManager manager = analyticsManager;
        if (manager != null) {
            manager.trackSSLPeerUnverifiedException(url);
        }
    }
}
