package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

public final class OsInfoCallable implements Callable<OS> {
    public final Activity activity;

    public OsInfoCallable(Activity activity) {
        this.activity = activity;
    }

    public static Callable<OS> create(Activity activity) {
        return new OsInfoCallable(activity);
    }

    @Override
    public final OS call() {
        return OsCollector.collectOs(activity);
    }
}
