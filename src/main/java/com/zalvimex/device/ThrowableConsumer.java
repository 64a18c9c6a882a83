package com.zalvimex.device;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer<Throwable> {
    public final DeviceDataClient reporter;

    public ThrowableConsumer(DeviceDataClient reporter) {
        this.reporter = reporter;
    }

    public static Consumer<Throwable> create(DeviceDataClient reporter) {
        return new ThrowableConsumer(reporter);
    }

    @Override
    public final void accept(Throwable throwable) {
        DeviceDataClient.onCollectFailure(reporter, throwable);
    }
}
