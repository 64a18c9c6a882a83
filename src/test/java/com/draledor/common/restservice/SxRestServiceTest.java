package com.draledor.common.restservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.draledor.common.restservice.error.SxClientSideException;
import com.draledor.common.restservice.error.SxNetworkException;
import com.draledor.common.restservice.error.SxServerSideException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

@RunWith(RobolectricTestRunner.class)
/** A request through SxManager / SxBaseRetrofitService / SxBaseRetrofitRequest to a local server. */
public class SxRestServiceTest {

	public static class Item {
		public String name;
		public int count;
	}

	public static class ItemXml {
		@org.simpleframework.xml.Element
		public String name;
	}

	public interface ItemEndpoint {
		@GET("items/{id}")
		Call<Item> getItem(@Path("id") String id);

		@Xml
		@GET("items/{id}.xml")
		Call<ItemXml> getItemXml(@Path("id") String id);
	}

	static class ItemConfig implements SxBaseServiceConfig {
		final String url;

		ItemConfig(String url) {
			this.url = url;
		}

		@Override
		public String getBaseUrl() {
			return url;
		}

		@Override
		public Context getApplicationContext() {
			return null;
		}
	}

	static class ItemService extends SxBaseRetrofitService<ItemEndpoint> {
		ItemService(ItemConfig config) {
			super(ItemEndpoint.class, config);
		}

		@Override
		public Converter.Factory createConverterFactory() {
			return GsonConverterFactory.create();
		}

		@Override
		public OkHttpClient createHttpClient(Context applicationContext) {
			return new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
		}
	}

	static class ItemManager extends SxManager<ItemEndpoint, ItemConfig, ItemService> {
		ItemManager(ItemConfig config) {
			super(ItemEndpoint.class, config);
		}

		@Override
		public ItemService createService(ItemConfig config) {
			return new ItemService(config);
		}

		<T> CompletableFuture<Object> run(SxBaseRetrofitRequest<ItemEndpoint, T> request) {
			CompletableFuture<Object> result = new CompletableFuture<>();
			service.executeRequest(request, new SxBaseResponseReceivedListener<T>() {
				@Override
				public void onSuccess(T responseBody) {
					result.complete(responseBody == null ? "null body" : responseBody);
				}

				@Override
				public void onFailure(Throwable t) {
					result.complete(t);
				}
			});
			return result;
		}
	}

	static class GetItem extends SxBaseRetrofitRequest<ItemEndpoint, Item> {
		final SxRetryPolicy policy;

		GetItem(SxRetryPolicy policy) {
			this.policy = policy;
		}

		@Override
		public Call<Item> execute(ItemEndpoint endpoint) {
			return endpoint.getItem("7");
		}

		@Override
		public SxRetryPolicy getRetryPolicy() {
			return policy;
		}
	}

	/** Retries server-side errors up to twice, without delay. */
	static final SxRetryPolicy RETRY_SERVER_ERRORS = new SxRetryPolicy() {
		@Override
		public boolean shouldRetry(Throwable throwable, int retryCount) {
			return throwable instanceof SxServerSideException;
		}

		@Override
		public int getRetryCount() {
			return 2;
		}

		@Override
		public long getDelayBeforeRetry(int retryCount) {
			return 0;
		}
	};

	private MockWebServer server;
	private ItemManager manager;

	@Before
	public void setUp() throws Exception {
		server = new MockWebServer();
		server.start();
		manager = new ItemManager(new ItemConfig(server.url("/api/").toString()));
	}

	@After
	public void tearDown() throws Exception {
		server.shutdown();
	}

	private static void assertIs(Class<?> expected, Object actual) {
		assertEquals(String.valueOf(actual), expected, actual.getClass());
	}

	private Object get(SxRetryPolicy policy) throws Exception {
		return manager.run(new GetItem(policy)).get(10, TimeUnit.SECONDS);
	}

	@Test
	public void parsedBodyReachesTheListener() throws Exception {
		server.enqueue(new MockResponse().setBody("{\"name\":\"wheel\",\"count\":4}"));

		Item item = (Item) get(new NoRetryPolicy());

		assertEquals("wheel", item.name);
		assertEquals(4, item.count);
		assertEquals("/api/items/7", server.takeRequest().getPath());
	}

	@Test
	public void xmlEndpointIsParsedAsXmlAndEmptyBodyAsNull() throws Exception {
		server.enqueue(new MockResponse().setBody("<itemXml><name>door</name></itemXml>"));
		server.enqueue(new MockResponse().setBody(""));

		ItemXml xml = (ItemXml) manager.run(new SxBaseRetrofitRequest<ItemEndpoint, ItemXml>() {
			@Override
			public Call<ItemXml> execute(ItemEndpoint endpoint) {
				return endpoint.getItemXml("1");
			}
		}).get(10, TimeUnit.SECONDS);
		assertEquals("door", xml.name);

		assertEquals("null body", get(new NoRetryPolicy()));
	}

	@Test
	public void httpErrorsBecomeClientOrServerSideExceptions() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(404));
		server.enqueue(new MockResponse().setResponseCode(503));

		assertIs(SxClientSideException.class, get(new NoRetryPolicy()));
		Object serverError = get(new NoRetryPolicy());
		assertIs(SxServerSideException.class, serverError);
		assertEquals(503, ((SxServerSideException) serverError).getHttpStatusCode());
	}

	@Test
	public void unparsableBodyAndNetworkFailuresAreReported() throws Exception {
		server.enqueue(new MockResponse().setBody("<html>not json"));
		server.enqueue(new MockResponse().setBody("{\"name\":\"" + new String(new char[4096]).replace('\0', 'x') + "\"}")
				.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));

		assertIs(MalformedJsonException.class, get(new NoRetryPolicy()));
		assertIs(SxNetworkException.class, get(new NoRetryPolicy()));

		server.shutdown();
		assertIs(ConnectException.class, get(new NoRetryPolicy()));
	}

	@Test
	public void retryPolicyRetriesUntilSuccessOrGivesUp() throws Exception {
		server.enqueue(new MockResponse().setResponseCode(500));
		server.enqueue(new MockResponse().setResponseCode(500));
		server.enqueue(new MockResponse().setBody("{\"name\":\"seat\",\"count\":1}"));
		assertEquals("seat", ((Item) get(RETRY_SERVER_ERRORS)).name);
		assertEquals(3, server.getRequestCount());

		server.enqueue(new MockResponse().setResponseCode(404));
		assertIs(SxClientSideException.class, get(RETRY_SERVER_ERRORS));
		assertEquals(4, server.getRequestCount());

		server.enqueue(new MockResponse().setResponseCode(500));
		assertIs(SxServerSideException.class, get(new NoRetryPolicy()));
		assertEquals(5, server.getRequestCount());
	}
}
