package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Runs BatteryFuture.readBattery inside Observable.fromCallable. A throw becomes an empty Battery
 * upstream.
 */
public final class BatteryCallable implements Callable<Battery> {
    public final Activity activity;

    public BatteryCallable(final Activity activity) {
        this.activity = activity;
    }

    public static Callable<Battery> create(final Activity activity) {
        return new BatteryCallable(activity);
    }

    @Override
    public Battery call() {
        return BatteryFuture.readBattery(activity);
    }
}
