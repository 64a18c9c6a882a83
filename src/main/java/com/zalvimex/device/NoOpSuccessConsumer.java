package com.zalvimex.device;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

/**
 * Ignores the exception-report response. One stateless instance is shared.
 */
public final class NoOpSuccessConsumer implements Consumer<ResponseBody> {

    public static final NoOpSuccessConsumer instance = new NoOpSuccessConsumer();

    public NoOpSuccessConsumer() {
    }

    public static Consumer<ResponseBody> getInstance() {
        return instance;
    }

    @Override
    public void accept(ResponseBody responseBody) {
        //Do nothing!
    }
}
