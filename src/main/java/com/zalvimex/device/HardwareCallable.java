package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Runs HardwareCollector.collectHardware on the io thread. Exceptions become an empty Hardware
 * upstream.
 */
public final class HardwareCallable implements Callable<Hardware> {
    public final Activity activity;

    public HardwareCallable(final Activity activity) {
        this.activity = activity;
    }

    public static Callable<Hardware> create(final Activity activity) {
        return new HardwareCallable(activity);
    }

    @Override
    public Hardware call() {
        return HardwareCollector.collectHardware(activity);
    }
}
