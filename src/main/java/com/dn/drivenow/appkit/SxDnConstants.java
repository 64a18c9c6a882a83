package com.dn.drivenow.appkit;

import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.model.AppEnvironment;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the current {@link AppEnvironment} and gives, per environment, the base url (host) of each
 * {@link DnServiceConfig.Type} stack, the API keys sent in the "X-Api-Key" headers, the web link host
 * and the web origin. In {@link AppEnvironment#MOCK} every host is the url given to {@link #setMockHost(String)}.
 */
public final class SxDnConstants {

    private static final Map<DnServiceConfig.Type, String> PRODUCTION_HOSTS = new EnumMap<>(DnServiceConfig.Type.class);
    private static final Map<DnServiceConfig.Type, String> STAGE_HOSTS = new EnumMap<>(DnServiceConfig.Type.class);

    static {
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.PSTACK, "https://api.carsharing.example/php/ws/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.NSTACK, "https://api2.carshare.example/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.NSTACK_PUSH, "https://api2.carshare.example/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.N_STACK_MESSAGE, "https://api2.carshare.example/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.N_STACK_RADAR, "https://api2.carshare.example/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.MIDDLEWARE, "https://middleware.carshare.example/");
        PRODUCTION_HOSTS.put(DnServiceConfig.Type.MIDDLELAYER_CARFINDER, "https://carfinder.carshare.example/");

        STAGE_HOSTS.put(DnServiceConfig.Type.PSTACK, "https://stage.api.carsharing.example/php/ws/");
        STAGE_HOSTS.put(DnServiceConfig.Type.NSTACK, "https://stage.service.carshare.example/");
        STAGE_HOSTS.put(DnServiceConfig.Type.NSTACK_PUSH, "https://stage.service.carshare.example/");
        STAGE_HOSTS.put(DnServiceConfig.Type.N_STACK_MESSAGE, "https://stage.service.carshare.example/");
        STAGE_HOSTS.put(DnServiceConfig.Type.N_STACK_RADAR, "https://stage.service.carshare.example/");
        STAGE_HOSTS.put(DnServiceConfig.Type.MIDDLEWARE, "https://stage.middleware.carshare.example/");
        STAGE_HOSTS.put(DnServiceConfig.Type.MIDDLELAYER_CARFINDER, "https://stage.carfinder.carshare.example/");
    }

    private static final String PRODUCTION_WEB_LINK_HOST = "https://www.carshare.example";
    private static final String STAGE_WEB_LINK_HOST = "https://stage.www.carshare.example";
    private static final String PRODUCTION_WEB_ORIGIN = "https://web.carshare.example";
    private static final String STAGE_WEB_ORIGIN = "https://stage.web.carshare.example";

    private static final String MOCK_API_KEY = "MOCK_API_KEY";

    private static volatile AppEnvironment currentAppEnvironment = AppEnvironment.PRODUCTION;
    private static volatile String mockHost = "http://127.0.0.1/";

    private SxDnConstants() {
    }

    public static AppEnvironment getCurrentAppEnvironment() {
        return currentAppEnvironment;
    }

    public static void setDnAppEnvironment(AppEnvironment appEnvironment) {
        currentAppEnvironment = appEnvironment == null ? AppEnvironment.PRODUCTION : appEnvironment;
    }

    /** The url of the running mock server: in {@link AppEnvironment#MOCK} every host is this url. */
    public static void setMockHost(String url) {
        mockHost = url;
    }

    /** The base url of the given stack in the current environment (ends with "/"). */
    private static String getHost(DnServiceConfig.Type type) {
        switch (currentAppEnvironment) {
            case MOCK:
                return mockHost.endsWith("/") ? mockHost : mockHost + "/";
            case STAGE:
                return STAGE_HOSTS.get(type);
            default:
                return PRODUCTION_HOSTS.get(type);
        }
    }

    public static String getpStackHost() {
        return getHost(DnServiceConfig.Type.PSTACK);
    }

    public static String getnStackHost() {
        return getHost(DnServiceConfig.Type.NSTACK);
    }

    public static String getnStackPushHost() {
        return getHost(DnServiceConfig.Type.NSTACK_PUSH);
    }

    public static String getnStackMessageHost() {
        return getHost(DnServiceConfig.Type.N_STACK_MESSAGE);
    }

    public static String getnStackRadarHost() {
        return getHost(DnServiceConfig.Type.N_STACK_RADAR);
    }

    public static String getMiddlewareHost() {
        return getHost(DnServiceConfig.Type.MIDDLEWARE);
    }

    public static String getMiddleLayerCarFinderHost() {
        return getHost(DnServiceConfig.Type.MIDDLELAYER_CARFINDER);
    }

    public static String getnStackApiKeyHeader() {
        switch (currentAppEnvironment) {
            case MOCK:
                return MOCK_API_KEY;
            case STAGE:
                return "YOUR_NSTACK_STAGE_API_KEY";
            default:
                return "YOUR_NSTACK_PRODUCTION_API_KEY";
        }
    }

    public static String getMiddlewareApiKeyHeader() {
        switch (currentAppEnvironment) {
            case MOCK:
                return MOCK_API_KEY;
            case STAGE:
                return "YOUR_MIDDLEWARE_STAGE_API_KEY";
            default:
                return "YOUR_MIDDLEWARE_PRODUCTION_API_KEY";
        }
    }

    public static String getMiddleLayerCarFinderApiKeyHeader() {
        switch (currentAppEnvironment) {
            case MOCK:
                return MOCK_API_KEY;
            case STAGE:
                return "YOUR_CARFINDER_STAGE_API_KEY";
            default:
                return "YOUR_CARFINDER_PRODUCTION_API_KEY";
        }
    }

    /** The host of the web links the app opens ("https://..." without a trailing "/"). */
    public static String getWebLinkHost() {
        switch (currentAppEnvironment) {
            case MOCK:
                return withoutTrailingSlash(mockHost).replaceFirst("^http://", "https://");
            case STAGE:
                return STAGE_WEB_LINK_HOST;
            default:
                return PRODUCTION_WEB_LINK_HOST;
        }
    }

    /** The web origin the payment (3DS) pages are served from (without a trailing "/"). */
    public static String getWebOrigin() {
        switch (currentAppEnvironment) {
            case MOCK:
                return withoutTrailingSlash(mockHost);
            case STAGE:
                return STAGE_WEB_ORIGIN;
            default:
                return PRODUCTION_WEB_ORIGIN;
        }
    }

    private static String withoutTrailingSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
