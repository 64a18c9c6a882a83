package com.zalvimex.device;

import android.app.Activity;

import io.reactivex.functions.Consumer;

public final class ActivityDataConsumer implements Consumer<DataDevice> {
    public final Activity activity;
    public final DeviceDataClient reporter;

    public ActivityDataConsumer(DeviceDataClient reporter, Activity activity) {
        this.reporter = reporter;
        this.activity = activity;
    }

    public static Consumer<DataDevice> create(DeviceDataClient reporter, Activity activity) {
        return new ActivityDataConsumer(reporter, activity);
    }

    @Override
    public final void accept(DataDevice data) throws Exception {
        DeviceDataClient.sendToServer(reporter, activity, data);
    }
}
