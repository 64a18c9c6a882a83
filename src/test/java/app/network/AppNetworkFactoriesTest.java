package app.network;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;

/** app.network's factories do what their comments say. */
public class AppNetworkFactoriesTest {

	@Test
	public void eventListenerFactoryHandsOutTheSameListenerForEveryCall() {
		EventListener listener = new EventListener() {
		};
		OkHttpClient client = new OkHttpClient.Builder().eventListenerFactory(new EventListenerFactory(listener)).build();
		EventListenerFactory factory = (EventListenerFactory) client.eventListenerFactory();

		assertSame(listener, factory.create(client.newCall(new Request.Builder().url("http://localhost/a").build())));
		assertSame(listener, factory.create(client.newCall(new Request.Builder().url("http://localhost/b").build())));
	}

	@Test
	public void retryRequestFactoryMakesNoRetryRequest() throws Exception {
		Request request = new Request.Builder().url("http://localhost/").build();
		Response unauthorized = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(401).message("Unauthorized").build();

		assertNull(RetryRequestFactory.createRetryRequest(null, unauthorized));
	}
}
