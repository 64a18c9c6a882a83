package com.zalvimex.device;

import io.reactivex.functions.Consumer;

/**
 * Swallows errors of the exception report, so a reporting failure never triggers another report.
 */
public final class NoOpErrorConsumer implements Consumer<Throwable> {

    public static final NoOpErrorConsumer instance = new NoOpErrorConsumer();

    public NoOpErrorConsumer() {
    }

    public static Consumer<Throwable> getInstance() {
        return instance;
    }

    @Override
    public void accept(Throwable t) {
        //Do nothing
    }
}
