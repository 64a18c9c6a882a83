package com.dn.drivenow.appkit;

/**
 * Values of the "Cache-Control" request header that let the http cache keep a response.
 */
public final class SxDnCacheConstants {

    /** Keeps data that changes often (cars, parking spaces, filter options) for one minute. */
    public static final String FORCE_CACHE_MINUTE_DYNAMIC = "max-age=60";

    private SxDnCacheConstants() {
    }
}
