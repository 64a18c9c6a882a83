package com.zalvimex.device;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Wraps GeoFuture.readGeo. A null or throwing read becomes an empty Geo upstream.
 */
public final class GeoCallable implements Callable<Geo> {

    public final Activity activity;

    public GeoCallable(final Activity activity) {
        this.activity = activity;
    }

    public static Callable<Geo> create(final Activity activity) {
        return new GeoCallable(activity);
    }

    @Override
    public Geo call() {
        return GeoFuture.readGeo(activity);
    }
}
