package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Runs UniqueDataFuture.collect on the io thread. Exceptions become an empty Unique upstream.
 */
public final class UniqueCallable implements Callable<Unique> {
    public final Activity activity;

    public UniqueCallable(final Activity activity) {
        this.activity = activity;
    }

    public static Callable<Unique> create(final Activity activity) {
        return new UniqueCallable(activity);
    }

    @Override
    public Unique call() {
        return UniqueDataFuture.collect(activity);
    }
}
