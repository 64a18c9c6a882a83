package com.zalvimex.device;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Per-call state (token, location, extraParams) lives in instances. The API client, base URL and
 * snippetId are static, shared by all calls, and replaced by every setup.
 */
public final class DeviceDataClient {

    public static ApiInterface apiService = null;
    public static String baseUrl;
    public static String snippetId;
    public String location;
    public String token;
    public HashMap<String, String> extraParams;

    /**
     * Reports a failure to an-err with its stack trace, type and time. Both outcomes are ignored,
     * so a failed report is neither retried nor reported. apiService is dereferenced, so setup
     * must have run.
     */
    public final void onCollectError(Throwable t) {
        DeviceException deviceException = new DeviceException();
        deviceException.setExceptionDate(new Date(System.currentTimeMillis()));
        StringWriter stackTrace = new StringWriter();
        t.printStackTrace(new PrintWriter(stackTrace));
        deviceException.setExceptionStrackTrace(stackTrace.toString());
        deviceException.setExceptionType(t.getClass().getSimpleName());

        apiService.sendDeviceException(snippetId, token, deviceException)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpSuccessConsumer.getInstance(), NoOpErrorConsumer.getInstance());
    }

    //region Setup API
    public static void setup(String snippetId, final String baseDomain) {
        // baseDomain must be a bare host name, because the scheme and trailing slash are added
        // here.
        DeviceDataClient.snippetId = snippetId;
        if(baseDomain == null) {
            baseUrl = "https://www.api-host.example/";
        } else {
            baseUrl = "https://" + baseDomain + "/";
        }

        // The interceptor on this client applies to every request from both Retrofit instances.
        OkHttpClient okHttpClient;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Base64BodyInterceptor());

        okHttpClient = builder.build();

        Gson gson = new GsonBuilder()
                .registerTypeAdapter(DataDevice.class, new DataDeviceSerializer())
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // Without a converter, used only to read the raw body of the domain check
        Retrofit testingRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        apiService = retrofit.create(ApiInterface.class);

        ApiInterface testingApiService = testingRetrofit.create(ApiInterface.class);

        // The check runs asynchronously, so setup returns before the domain is verified, and a
        // wrong domain only logs. Request errors go to NoConnectionLogger. The catch sees only
        // exceptions thrown while subscribing.
        try {
            testingApiService.integrationDomainCheck()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(IntegrationDomainConsumer.getInstance(), NoConnectionLogger.getInstance());
        } catch (Exception e) {
            Log.e(ClientSecurityModule.TAG, "Exception caught while testApiService.integrationDomainCheck - " + e.getMessage());
        }
    }
    //endregion Setup API


    //region Collect device info
    public static void collectDeviceData(final DataCallback callback, final Activity activity, final String token, final String location, final HashMap<String, String> extraParams) {
        // apiService is assigned only in setup, so this fails fast when initialize was never
        // called.
        if (apiService == null) {
            Log.e(ClientSecurityModule.TAG, "API not initialized. Did you forget to call ClientSecurityModule.initialize()?");
            throw new RuntimeException("API not initialized. Did you forget to call ClientSecurityModule.initialize()?");
        }

        boolean allParametersProvided = true;

        // A missing token stops here without collecting or reporting anything to the server.
        if (DeviceUtils2.isNullOrEmpty(token)) {
            Log.e(ClientSecurityModule.TAG, "Token can not be empty or null!");
            allParametersProvided = false;
        }

        if (allParametersProvided) {
            final DeviceDataClient deviceDataClient = new DeviceDataClient();
            deviceDataClient.token = token;
            deviceDataClient.location = location;
            deviceDataClient.extraParams = extraParams;

            // Each source falls back to an empty result object, so one failing collector never
            // cancels the zip. The server then receives default values for that section.
            Observable<Modified> activityObservable = Observable.fromCallable(ActivityInfoCallable.create(activity))
                    .onErrorReturnItem(new Modified());

            Observable<OS> dataDeviceOS = Observable.fromCallable(OsInfoCallable.create(activity))
                    .onErrorReturnItem(new OS());

            Observable<Directories> dataDeviceDirectories = Observable.fromCallable(DirectoriesCallable.getInstance())
                    .onErrorReturnItem(new Directories());

            Observable<Hardware> dataDeviceHardware = Observable.fromCallable(HardwareCallable.create(activity))
                    .onErrorReturnItem(new Hardware());

            Observable<Geo> dataDeviceGeo = Observable.fromCallable(GeoCallable.create(activity))
                    .onErrorReturnItem(new Geo());

            Observable<Battery> dataDeviceBattery = Observable.fromCallable(BatteryCallable.create(activity))
                    .onErrorReturnItem(new Battery());

            Observable<Unique> dataDeviceUnique = Observable.fromCallable(UniqueCallable.create(activity))
                    .onErrorReturnItem(new Unique());

            try {
                // subscribeOn applies to the zip, and fromCallable is synchronous, so the
                // collectors run one after another on a single io thread. The result is consumed
                // on the main thread. The catch covers only exceptions thrown synchronously while
                // assembling.
                Observable.zip(activityObservable,
                        dataDeviceOS,
                        dataDeviceDirectories,
                        dataDeviceHardware,
                        dataDeviceGeo,
                        dataDeviceBattery,
                        dataDeviceUnique,
                        DataDeviceFunction.create(deviceDataClient)
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ActivityDataConsumer.create(deviceDataClient, activity), ThrowableConsumer.create(deviceDataClient));
            } catch (Exception e) {
                deviceDataClient.onCollectError(e);
            }
        }
    }
    //endregion Collect device info

    public static void onSendError(DeviceDataClient deviceDataClient, Throwable t) {
        deviceDataClient.onCollectError(t);
    }

    public static void onCollectFailure(DeviceDataClient deviceDataClient, Throwable t) {
        deviceDataClient.onCollectError(t);
    }

    /**
     * geo is never null here. A failed or null read becomes new Geo(), whose longitude 0 then
     * drops it. "1.3.3" is sent as diMobileSdkVersion.
     */
    public static DataDevice buildDeviceData(DeviceDataClient deviceDataClient, Modified activityInfo, OS osData, Directories directories, Hardware hardware, Geo geo, Battery battery, Unique unique) throws Exception {

        // A zero longitude means no location was available
        return new DataDevice(
                deviceDataClient.location,
                "1.3.3",
                hardware,
                unique,
                osData,
                activityInfo,
                directories,
                battery,
                (geo.getLongitude() == 0 ? null : geo));
    }

    /**
     * Sends the same data twice, in parallel and independently: as JSON in the PUT, and as Base64
     * of toString in the /na form. Each request's failure goes to its own error consumer.
     */
    public static void sendToServer(final DeviceDataClient deviceDataClient, final Activity activity, final DataDevice deviceData) throws Exception {
        apiService.sendDeviceData(snippetId, deviceDataClient.token, deviceData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(NoOpDataConsumer.create(deviceDataClient, deviceData), PrimaryErrorConsumer.create(deviceDataClient));

        // getBytes uses the platform charset, UTF-8 on Android. Base64.DEFAULT pads and wraps
        // lines at 76 characters, e.g. 300 bytes give 400 characters over 6 lines.
        final String base64EncodedData = new String(Base64.encode(deviceData.toString().getBytes(), Base64.DEFAULT));

        Map<String, String> postParams = new HashMap<>();
        postParams.put("v", snippetId);
        postParams.put("d", base64EncodedData);
        // Retrofit's FieldMap rejects null values, so location must be set for this request.
        postParams.put("l", deviceDataClient.location);
        // extraParams must be non-null. Its pairs are joined unescaped, but the whole string is
        // form-encoded as one field.
        postParams.put("va", DeviceUtils2.toQueryString(deviceDataClient.extraParams));

        apiService.sendClientData(deviceDataClient.token, postParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(NoOpDeviceConsumer.create(deviceDataClient, deviceData), SecondaryErrorConsumer.create(deviceDataClient));
    }

    public static void onDataError(DeviceDataClient deviceDataClient, Throwable t) {
        deviceDataClient.onCollectError(t);
    }

}
