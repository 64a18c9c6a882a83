package com.zalvimex.device;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Logs when the root page lacks "coming soon", taken as a sign of a wrong domain. Setup goes on
 * either way.
 */
public final class IntegrationDomainConsumer implements Consumer<ResponseBody> {

    public final static IntegrationDomainConsumer instance = new IntegrationDomainConsumer();

    public IntegrationDomainConsumer() {}

    public static Consumer<ResponseBody> getInstance() { return instance; }

    @Override
    public void accept(ResponseBody responseBody) throws IOException {
        // string() reads the whole body into memory.
        String response = responseBody.string();

        if(!response.contains("coming soon")) {
            Log.e(ClientSecurityModule.TAG,"API Integration Domain is incorrect.");
        }
    }
}
