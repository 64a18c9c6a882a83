package com.zalvimex.device;

import io.reactivex.functions.Consumer;

public final class NoOpDeviceConsumer implements Consumer<Object> {
    public NoOpDeviceConsumer(DeviceDataClient reporter, DataDevice data) {
    }

    public static Consumer<Object> create(DeviceDataClient reporter, DataDevice data) {
        return new NoOpDeviceConsumer(reporter, data);
    }

    @Override
    public final void accept(Object data) {
        // no-op
    }
}
