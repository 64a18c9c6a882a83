package com.draledor.common.restservice;

import android.content.Context;

import com.draledor.common.restservice.error.SxDefaultErrorHandler;
import com.draledor.common.restservice.error.SxErrorHandler;
import com.draledor.common.restservice.error.SxServerResponseException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

/**
 * Base class which is used as a proxy to handle retrofit service calls.
 * It provides methods to create and configure the executor for a service and handles
 * the initialisation for the {@link OkHttpClient} as well as the {@link retrofit2.Call} which are
 * needed.
 *
 * If the service needs any special configuration for additional converter factories or
 * interceptors the methods {@code Converter.Factory createConverterFactory()},
 * {@code Converter.Factory createXmlConverterFactory()} and {@code OkHttpClient createHttpClient(Context applicationContext)}
 * need to be overridden in the subclass.
 *
 * In case that the {@link SxBaseRetrofitService#executor} needs to be changed the method
 * {@code ThreadPoolExecutor createCallbackExecutor()} needs to be overridden in a subclass.
 *
 * The base class is abstract and can not be instantiated. In order to use it a subclass has to
 * implement {@code createConverterFactory} and {@code createHttpClient}.
 *
 *
 */
public abstract class SxBaseRetrofitService<Endpoint> {
    /**
     * Handlers are checked in list order and the first one whose isHandlingError is true wins. The
     * default handler accepts everything, so handlers added after it never run.
     */
    public List<SxErrorHandler> errorHandlers;

    public Endpoint endpoint;
    public OkHttpClient httpClient;
    public ThreadPoolExecutor executor;

    /**
     * Leaves every field null; initService must run before executeRequest or
     * cancelAllRequestsAndClearCaches.
     */
    public SxBaseRetrofitService() {
    }

    public SxBaseRetrofitService(Class<Endpoint> endpointClass, SxBaseServiceConfig config) {
        initService(endpointClass, config);
    }

    /**
     * Initializes the {@link SxBaseRetrofitService}
     *
     * @param config The config which sets the base url and the android context.
     */
    public final void initService(Class<Endpoint> endpointClass, SxBaseServiceConfig config) {
        // The client and the executor are created first because the Retrofit builder below needs
        // both.
        httpClient = createHttpClient(config.getApplicationContext());

        executor = createCallbackExecutor();
        // Retrofit tries converter factories in the order they are added, so
        // NullOnEmptyConverterFactory gets the first chance at every body.
        endpoint = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(
                        new SxBaseRetrofitMultipleConverterFactory(
                                createConverterFactory(),
                                createXmlConverterFactory())
                )
                .callbackExecutor(executor)
                .client(httpClient)
                .build()
                .create(endpointClass);

        // The list is rebuilt on every initService, which drops any handlers set earlier through
        // setErrorHandlers.
        errorHandlers = new ArrayList<>();
        errorHandlers.add(new SxDefaultErrorHandler());
    }

    /**
     * Cancels all ongoing requests and interruptions and clears the cache directory.
     */
    public void cancelAllRequestsAndClearCaches() {
        // Canceled calls report through onFailure or onResponse with isCanceled true, so listeners
        // get onCanceled and no retry happens.
        httpClient.dispatcher().cancelAll();
        // the callbacks of the canceled calls still run; then the executor's threads end
        executor.setKeepAliveTime(1, TimeUnit.SECONDS);
        // Without this, the core threads of the pool would never time out, whatever the keep-alive
        // time is.
        executor.allowCoreThreadTimeOut(true);

        // The client has no cache configured, so there is nothing to clear.
        if (httpClient.cache() == null) {
            return;
        }

        try {
            httpClient.cache().evictAll();
            // Cached entries are evicted first, then any files left in the cache directory are
            // handled.
            cleanDirectory(httpClient.cache().directory());
        } catch (IOException e) {
            // The requests are already canceled at this point; a failure while clearing is only
            // printed.
            e.printStackTrace();
        }
    }

    public abstract Converter.Factory createConverterFactory();

    public abstract OkHttpClient createHttpClient(Context applicationContext);

    /**
     * Override this method if you need to change the behaviour of the executor of the request.
     * In doubt do not override.
     *
     * @return The thread pool which will be used to execute the network requests..
     */
    public ThreadPoolExecutor createCallbackExecutor() {
        // Use a customized called executor instead of the default one used by OkHttp
        return new ScheduledThreadPoolExecutor(3);
    }

    /**
     * Used for result types marked with Xml; override it to change XML parsing.
     */
    public Converter.Factory createXmlConverterFactory() {
        return SimpleXmlConverterFactory.create();
    }

    /**
     * Executes the given {@link Call} with the given endpoint.
     *
     * @param request The service call.
     * @return Retrofit {@link Call} with the given {@param endpoint}
     */
    public <ResponseType> Call executeRequest(
            final SxBaseRetrofitRequest<Endpoint, ResponseType> request,
            final SxBaseResponseReceivedListener<ResponseType> listener
    ) {
        // The same delegate is returned to the caller and reused for every retry; setRetrofitCall
        // swaps in the Call of each new attempt.
        final CallDelegate<ResponseType> callDelegate = new CallDelegate<>(request.execute(endpoint));

        callDelegate.enqueue(new retrofit2.Callback<ResponseType>() {

            // The policy and the counter belong to this one callback instance, which is enqueued
            // again for each retry, so the count spans all attempts.
            public final SxRetryPolicy retryPolicy = request.getRetryPolicy();
            public int retries = 0;

            /**
             * Performs a retry if no delay will occur between the subsequent call, or schedules
             * the new call after the specified delay.
             * Returns <code>true</code> if a retry will be performed, <code>false</code> otherwise.
             */
            public final boolean checkAndPerformRetry(Throwable throwable) {
                // shouldRetry sees the count before it is incremented, and getDelayBeforeRetry
                // sees it after. With getRetryCount 2 there are at most two retries, three
                // attempts in all, and the delays are asked for with 1 and 2.
                if (retryPolicy.shouldRetry(throwable, retries)
                        && (retries < retryPolicy.getRetryCount())) {

                    retries++;
                    final long delay = retryPolicy.getDelayBeforeRetry(retries);

                    // A Retrofit Call can run only once, so every retry builds a new Call from the
                    // request.
                    final Call<ResponseType> retrofitCall = request.execute(endpoint);
                    callDelegate.setRetrofitCall(retrofitCall);
                    if (delay > 0) {
                        final Callback thisCallback = this;
                        TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                callDelegate.enqueue(thisCallback);
                            }
                        };
                        // The delay is in milliseconds; 1000 starts the retry about one second
                        // later.
                        Timer timer = new Timer();
                        timer.schedule(task, delay);
                    } else {
                        callDelegate.enqueue(this);
                    }

                    return true;

                } else {
                    return false;
                }
            }

            @Override
            public void onFailure(Call<ResponseType> call, Throwable t) {
                // Canceled calls skip error mapping and retries.
                if(call.isCanceled()) {
                    listener.onCanceled(t);
                } else {
                    // The error is mapped before the retry decision, so the policy sees, for
                    // example, SxNetworkException instead of a plain IOException.
                    t = handleError(t);
                    if (!checkAndPerformRetry(t)) {
                        listener.onFailure(t);
                    }
                }
            }

            @Override
            public void onResponse(Call<ResponseType> call, Response<ResponseType> response) {
                if(call.isCanceled()) {
                    // Cancellation was found without an error, so the listener gets null.
                    listener.onCanceled(null);
                    return;
                }
                try {
                    // This runs before the status check, so it also sees non-2xx responses. A
                    // throwable from it goes to the retry decision without handleError.
                    request.onResponse(response);
                } catch (Throwable throwable) {
                    if (!checkAndPerformRetry(throwable)) {
                        throwable.printStackTrace();
                        final Throwable newThrowable = throwable;
                        listener.onFailure(newThrowable);
                    }
                    return;
                }

                // A non-2xx status is wrapped so the error handlers can turn it into a client-side
                // or server-side exception.
                if (!response.isSuccessful()) {
                    Throwable throwable = handleError(new SxServerResponseException(response));
                    if (!checkAndPerformRetry(throwable)) {
                        listener.onFailure(throwable);
                    }
                    return;
                }

                // A body listener gets the converted body if it already is a ResponseBody;
                // otherwise it gets the raw OkHttp body.
                if(listener instanceof SxBaseResponseBodyReceivedListener) {
                    Object body = response.body();
                    ((SxBaseResponseBodyReceivedListener)listener).onSuccess(
                            body instanceof ResponseBody ? (ResponseBody) body : response.raw().body());

                } else {
                    listener.onSuccess(response.body());
                }
            }
        });

        return callDelegate;
    }

    /**
     * Checks if there is a handler which handles the given error.
     * In case any of them can handle the error the error will be handled accordingly.
     * If none of them is handling the given error then the same error will be returned.
     *
     * @param throwable The error to handle
     * @return Either the handled error based on an {@link SxErrorHandler} or the same error if
     * no error handler exists.
     */
    public final Throwable handleError(Throwable throwable) {
        for (SxErrorHandler handler : errorHandlers) {
            if (handler.isHandlingError(throwable)) {
                return handler.handleError(throwable);
            }
        }

        // Reached only when the list is empty or no handler claims the error.
        return throwable;
    }

    /**
     * Replaces the whole list, including the default handler, and keeps the caller's list, not a
     * copy.
     */
    public final void setErrorHandlers(List<SxErrorHandler> errorHandlers) {
        this.errorHandlers = errorHandlers;
    }

    public final void cleanDirectory(File directory) {
        if (!directory.exists() || !directory.isDirectory()) return;
        File[] files = directory.listFiles();
        if (files == null) return;
        for (File file : files) {
            // The files are only marked here and are deleted when the JVM exits, not right away.
            file.deleteOnExit();
        }
    }
}
