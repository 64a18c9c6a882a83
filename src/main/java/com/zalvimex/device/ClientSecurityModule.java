package com.zalvimex.device;

import android.app.Activity;

import java.util.HashMap;

public class ClientSecurityModule {
    /*
    Main class of the library from which developer can get device data.
     */

    public static final String TAG = ClientSecurityModule.class.getSimpleName();

    public static ClientSecurityModule instance = null;

    public static ClientSecurityModule getInstance() {
        if (instance == null)
            instance = new ClientSecurityModule();
        return instance;
    }

    /**
     * This must run before execute. It throws on a null or empty snippetId and passes a null
     * domain, which selects the default host.
     */
    public static void initialize(String snippetId) {
        if (DeviceUtils2.isNullOrEmpty(snippetId))
            throw new RuntimeException("snippetId can't be null or empty");
        DeviceDataClient.setup(snippetId, null);
    }

    /**
     * Passes no callback. A null or empty token only logs and returns, without throwing.
     */
    public void execute(Activity activity, String token, String location, HashMap<String, String> extraParams) {
        DeviceDataClient.collectDeviceData(null, activity, token, location, extraParams);
    }

}
