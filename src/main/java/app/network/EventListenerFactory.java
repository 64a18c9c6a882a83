package app.network;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Factory that hands out the same listener for every call.
 */
public final class EventListenerFactory implements EventListener.Factory {

    /**
     * One instance serves every call, so it receives events from all of them.
     */
    private final EventListener delegate;

    public EventListenerFactory(final EventListener delegate) {
        this.delegate = delegate;
    }
    @Override
    public EventListener create(Call call) {
        EventListener delegated = delegate;
        return delegated;
    }

}
