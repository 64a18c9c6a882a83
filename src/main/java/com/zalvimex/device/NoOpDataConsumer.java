package com.zalvimex.device;

import io.reactivex.functions.Consumer;

public final class NoOpDataConsumer implements Consumer<Object> {
    public NoOpDataConsumer(DeviceDataClient reporter, DataDevice data) {
    }

    public static Consumer<Object> create(DeviceDataClient reporter, DataDevice data) {
        return new NoOpDataConsumer(reporter, data);
    }

    @Override
    public final void accept(Object data) {
        // no-op
    }
}
