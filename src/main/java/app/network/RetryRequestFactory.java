package app.network;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class RetryRequestFactory  {

    /**
     * Always returns null, so no retry request is made.
     */
    public static Request createRetryRequest(Route route, Response response) throws IOException {
        // Neither argument is read, and the declared IOException is never thrown.
        return null;
    }
}
