/*
 * Builds the Retrofit service for an endpoint interface on top of one shared OkHttp client. The
 * constructor stores the config, runs the base setup and installs SxDnServerErrorHandler as the
 * only error handler. createHttpClient builds the client once into a static field. That client
 * chains network interceptors, which stamp fixed, session-dependent and build-type headers on each
 * request and rewrite caching on responses, and it adds a 10 MiB disk cache and a cookie jar fed
 * from the config. The JSON converter factory is created lazily from createGson, which subclasses
 * override.
 */
package com.dn.drivenow.appkit.apiclient;

import android.content.Context;

import androidx.core.util.Pair;

import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.exception.SxDnServerErrorHandler;
import com.dn.drivenow.appkit.util.DeviceExtensionsKt;
import com.dn.drivenow.appkit.util.GsonFactory;
import com.google.gson.Gson;
import com.draledor.common.restservice.SxBaseRetrofitService;
import com.draledor.common.restservice.error.SxErrorHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.MutablePair;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class SxDnApiClient<Endpoint> extends SxBaseRetrofitService<Endpoint> {

    public Converter.Factory converterFactory;
    /**
     * Shared by every instance and null until the first createHttpClient call fills it. Later
     * instances reuse it, so its interceptors and cookie jar stay tied to the serviceConfig of the
     * instance that built it.
     */
    public static OkHttpClient httpClient;
    public final DnServiceConfig serviceConfig;

    /**
     * Inner rather than static, so it reads the enclosing instance's serviceConfig on every
     * request; header() replaces any value the caller already set for these names.
     */
    public class FixedHeadersInterceptor implements Interceptor {

        private FixedHeadersInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            builder.header("Accept-Language", serviceConfig.getLanguage());
            builder.header("User-Agent", serviceConfig.getUserAgent());
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        }
    }

    public static class OptionalHeadersInterceptor implements Interceptor {

        private OptionalHeadersInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            // Each header is added only when its source applies, so anonymous or unregistered
            // sessions send requests without them; header() overwrites rather than duplicates.
            if (SxDnSession.isLoggedInSession()) {
                builder.header("X-Auth-Token", SxDnSession.getAuthToken());
            }
            if (SxDnSession.isRegisteredDevice()) {
                builder.header("X-Installation-Id", SxDnSession.getInstallationId());
            }
            // The request host decides which registry-gated headers go out; the attestation token
            // is sent under X-Analytics-Token only to hosts the registry marks as secured.
            String requestHost = originRequest.url().host();
            if (DnServiceConfigRegistry.INSTANCE.isSecuredDomain(requestHost)) {
                builder.header("X-Analytics-Token", SxDnSession.getAttestationToken());
            }

            if (DnServiceConfigRegistry.INSTANCE.isRequestToNStack(requestHost)) {
                builder.header("X-Device-Name", DeviceExtensionsKt.getDeviceName());
            }

            builder.header("DN-Accept-Feature-City-45041", "true");
            return chain.proceed(builder.build());
        }
    }

    public static class CacheHeaderInterceptor implements Interceptor {

        private CacheHeaderInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            String maxAge = originalResponse.request().headers().get("Force-Cache");
            if (StringUtils.isNotEmpty(maxAge)) {
                return originalResponse.newBuilder()
                        .header("Cache-Control", String.format("private, max-age=%s", maxAge))
                        .removeHeader("pragma")
                        .removeHeader("expires")
                        .build();
            } else {
                return originalResponse;
            }
        }
    }

    public static class BuildTypeHeadersInterceptor implements Interceptor {

        private BuildTypeHeadersInterceptor() {
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            List<Pair<String, String>> headers = BuildTypeHeaders.getBuildTypeHeaders();
            for (Pair<String, String> pair : headers) {
                if (pair.first != null && pair.second != null) {
                    // addHeader appends, so a name listed twice is sent twice; pairs with a null
                    // name or value are skipped.
                    builder.addHeader(pair.first, pair.second);
                }
            }
            Request newRequest = builder.build();
            return chain.proceed(newRequest);
        }
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * serviceConfig is assigned before initService so that hooks reading it during setup, such as
     * addBuildTypeInterceptor, see the config.
     */
    public SxDnApiClient(Class<Endpoint> role, DnServiceConfig config) {
        this.serviceConfig = config;
        initService(role, config);
        setErrorHandlers();
    }

    public final void setErrorHandlers() {
        List<SxErrorHandler> handlers = new ArrayList<>();
        handlers.add(new SxDnServerErrorHandler());
        setErrorHandlers(handlers);
    }

    @Override
    public Converter.Factory createConverterFactory() {
        // Built once per instance and cached, so createGson is consulted only on this first call.
        if (converterFactory == null) {
            converterFactory = GsonConverterFactory.create(createGson());
        }
        return converterFactory;
    }

    public Gson createGson() {
        return GsonFactory.createStandardGson();
    }

    @Override
    public OkHttpClient createHttpClient(Context context) {
        // Only the first call builds the client; later calls ignore their context and return the
        // stored one.
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .cache(createCache(context))
                    .cookieJar(createCookieJar())
                    .addNetworkInterceptor(new FixedHeadersInterceptor())
                    .addNetworkInterceptor(new OptionalHeadersInterceptor())
                    .addNetworkInterceptor(new CacheHeaderInterceptor())
                    .addNetworkInterceptor(new BuildTypeHeadersInterceptor());
            // Build-type interceptors are appended after the four above, so on the request side
            // they run after those headers are set.
            addBuildTypeInterceptor(builder);

            httpClient = builder.build();
        }
        return httpClient;
    }

    public final void addBuildTypeInterceptor(OkHttpClient.Builder builder) {
        List<Interceptor> list = BuildTypeInterceptor.getBuildTypeInterceptor(serviceConfig.isDebuggable());
        for (Interceptor interceptor : list) {
            builder.addNetworkInterceptor(interceptor);
        }
    }

    public final Cache createCache(Context context) {
        File rootDir = context.getFilesDir();
        // Without a files directory the client gets no cache, since OkHttp accepts a null cache.
        if (rootDir == null) {
            return null;
        }
        File cacheDir = new File(rootDir + "http");
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        return new Cache(cacheDir, 10 * 1024 * 1024);
    }

    public final CookieJar createCookieJar() {
        // Cookies from responses are discarded; each request gets a fresh list built from the
        // config.
        return new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                return getCookiesFromAppEnvironment();
            }
        };
    }

    public final List<Cookie> getCookiesFromAppEnvironment() {
        // A null cookie list yields an empty, immutable list, so requests carry no cookies.
        if (serviceConfig.getCookies() == null) {
            return Collections.emptyList();
        }

        List<Cookie> cookies = new ArrayList<>();
        for (MutablePair<String, String> c : serviceConfig.getCookies()) {
            // Each configured name/value pair becomes a cookie on the config domain with path "/",
            // so it matches every path on that domain and its subdomains.
            Cookie cookie = new Cookie.Builder()
                    .domain(serviceConfig.getDomain())
                    .path("/")
                    .name(c.getLeft())
                    .value(c.getRight())
                    .build();
            cookies.add(cookie);
        }
        return cookies;
    }
}
