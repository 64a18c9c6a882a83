package com.zalvimex.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class GeoFuture implements Future<Geo> {
    public GeoFuture() {
    }

    public static Geo readGeo(Context context) {
        GeoFuture future = new GeoFuture();
        future.startTime = System.currentTimeMillis();

        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    future.geo = new Geo(
                            location.getLatitude(),
                            location.getLongitude(),
                            location.getAccuracy(),
                            (float) location.getAltitude(),
                            location.getProvider(),
                            location.getSpeed()
                    );
                } else {
                    future.geo = new Geo();
                }
                future.geo.setCompletionTime(System.currentTimeMillis() - future.startTime);
                future.latch.countDown();
            } else {
                future.geo = new Geo();
                future.latch.countDown();
            }
        } catch (Exception e) {
            future.geo = new Geo();
            future.latch.countDown();
        }

        try {
            return future.awaitGeo(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return new Geo();
        }
    }

    public final Geo awaitGeo(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (latch.await(timeout, unit)) {
            return geo;
        }

        throw new TimeoutException();
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return latch.getCount() == 0;
    }

    @Override
    public final Geo get() throws ExecutionException, InterruptedException {
        latch.await();
        return geo;
    }

    @Override
    public final Geo get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return awaitGeo(timeout, unit);
    }

    public final CountDownLatch latch = new CountDownLatch(1);
    public long startTime;
    public Geo geo;
}
