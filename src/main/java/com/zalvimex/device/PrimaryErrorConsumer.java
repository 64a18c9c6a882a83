package com.zalvimex.device;

import io.reactivex.functions.Consumer;

public final class PrimaryErrorConsumer implements Consumer<Throwable> {
    public final DeviceDataClient reporter;

    public PrimaryErrorConsumer(DeviceDataClient reporter) {
        this.reporter = reporter;
    }

    public static Consumer<Throwable> create(DeviceDataClient reporter) {
        return new PrimaryErrorConsumer(reporter);
    }

    @Override
    public final void accept(Throwable throwable) {
        DeviceDataClient.onSendError(reporter, throwable);
    }
}
