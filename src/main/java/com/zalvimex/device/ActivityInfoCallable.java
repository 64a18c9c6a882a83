package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

public final class ActivityInfoCallable implements Callable<Object> {
    public final Activity activity;

    public ActivityInfoCallable(Activity activity) {
        this.activity = activity;
    }

    public static Callable<Object> create(Activity activity) {
        return new ActivityInfoCallable(activity);
    }

    @Override
    public final Object call() {
        return ActivityInfoCollector.collectActivityInfo(activity);
    }
}
