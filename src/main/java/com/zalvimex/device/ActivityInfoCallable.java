package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

public final class ActivityInfoCallable implements Callable<Modified> {
    public final Activity activity;

    public ActivityInfoCallable(Activity activity) {
        this.activity = activity;
    }

    public static Callable<Modified> create(Activity activity) {
        return new ActivityInfoCallable(activity);
    }

    @Override
    public final Modified call() {
        return ActivityInfoCollector.collectActivityInfo(activity);
    }
}
