package com.zalvimex.device;

import android.util.Log;

import io.reactivex.functions.Consumer;

public final class NoConnectionLogger implements Consumer<Object> {
    public static Consumer<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public final void accept(Object s) {
        Log.e(ClientSecurityModule.TAG, "API Integration domain nonexistent or no internet connection");
    }

    public static final NoConnectionLogger INSTANCE = new NoConnectionLogger();
}
