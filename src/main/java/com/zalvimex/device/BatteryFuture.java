package com.zalvimex.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BatteryFuture implements Future<Battery> {
    public BatteryFuture() {
    }

    public static Battery readBattery(Context context) {
        BatteryFuture future = new BatteryFuture();
        future.startTime = System.currentTimeMillis();
        context.registerReceiver(future.receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        try {
            return future.awaitBattery(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            return new Battery();
        }
    }

    public final Battery awaitBattery(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (latch.await(timeout, unit)) {
            battery.setCompletionTime(System.currentTimeMillis() - startTime);
            return battery;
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
    public final Battery get() throws ExecutionException, InterruptedException {
        latch.await();
        battery.setCompletionTime(System.currentTimeMillis() - startTime);
        return battery;
    }

    @Override
    public final Battery get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return awaitBattery(timeout, unit);
    }

    public final CountDownLatch latch = new CountDownLatch(1);
    public long startTime;
    public Battery battery;
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            boolean present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            battery = new Battery(level, scale, voltage, status == BatteryManager.BATTERY_STATUS_CHARGING, temp, health, technology, plugged, status);
            latch.countDown();
            context.unregisterReceiver(this);
        }
    };
}
