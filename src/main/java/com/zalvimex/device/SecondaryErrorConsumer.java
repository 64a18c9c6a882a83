package com.zalvimex.device;

import io.reactivex.functions.Consumer;

public final class SecondaryErrorConsumer implements Consumer<Throwable> {
    public final DeviceDataClient reporter;

    public SecondaryErrorConsumer(DeviceDataClient reporter) {
        this.reporter = reporter;
    }

    public static Consumer<Throwable> create(DeviceDataClient reporter) {
        return new SecondaryErrorConsumer(reporter);
    }

    @Override
    public final void accept(Throwable throwable) {
        DeviceDataClient.onDataError(reporter, throwable);
    }
}
