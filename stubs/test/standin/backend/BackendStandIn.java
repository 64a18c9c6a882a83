// Stand-in for the app's backend (every DnServiceConfig.Type stack, the DLCS upload host and Google's web APIs): a plain HTTP server on a free localhost port, answering from in-memory state seeded by seed.json.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;
import java.util.zip.CRC32;

/**
 * Started by a test or the start command: {@code BackendStandIn backend = BackendStandIn.start();} then every host of the MOCK
 * environment is {@link #url()}, and Google's web APIs are at {@link #googleApiUrl()} (the root url serves them too).
 */
public final class BackendStandIn {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	public static final String SEED = "standin/backend/seed.json";
	/** A 16x16 square of the one colour in its palette (the PLTE chunk at byte 33), served for the image urls the stand-in hands out. */
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQAQMAAAAlPW0iAAAAA1BMVEUsbrXWWIN0AAAADElEQVR42mNgIA0AAAAwAAEodEl9AAAAAElFTkSuQmCC");

	/** The square in a light colour of its own for each url (text laid over it stays readable), so that a city's or a car's image is told apart from the others. */
	static byte[] png(String url) {
		byte[] png = PNG.clone();
		int hash = url.hashCode() * 0x9E3779B9;
		for (int channel = 0; channel < 3; channel++) png[41 + channel] = (byte) (112 + ((hash >>> (8 * channel)) & 0xFF) % 128);
		CRC32 crc = new CRC32();
		crc.update(png, 37, 7);
		ByteBuffer.wrap(png).putInt(44, (int) crc.getValue());
		return png;
	}

	private final BackendState state;
	private final BackendRouter router;
	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
		Thread t = new Thread(runnable, "backend-standin");
		t.setDaemon(true);
		return t;
	});
	private final List<String> log = Collections.synchronizedList(new ArrayList<>());
	private final AtomicInteger failNext = new AtomicInteger();

	private BackendStandIn(BackendState state) throws IOException {
		this.state = state;
		this.router = new BackendRouter(state);
		this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(executor);
		state.baseUrl = url();
	}

	/** Starts a server with the seed data on a free port of 127.0.0.1. */
	public static BackendStandIn start() { return start(SEED); }

	/** Starts a server with the seed file found on the classpath at {@code seedResource}. */
	public static BackendStandIn start(String seedResource) {
		try {
			BackendStandIn backend = new BackendStandIn(BackendState.load(seedResource));
			backend.server.start();
			return backend;
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in could not start", e);
		}
	}

	/** The server's url with a trailing slash, e.g. http://127.0.0.1:41234/ */
	public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }
	/** The base url for GoogleApiServiceConfig. */
	public String googleApiUrl() { return url() + "maps/api/"; }

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	// region state for tests (each call locks the state)

	private <T> T locked(Supplier<T> action) {
		synchronized (state) {
			return action.get();
		}
	}

	/** The state itself, for anything the accessors below do not cover; lock on it while using it. */
	public BackendState state() { return state; }
	/** The token of the last login, or null when there is none or it was expired or logged out. */
	public String authToken() { return locked(() -> state.isValidToken(state.lastToken) ? state.lastToken : null); }
	/** Logs the customer in without a request (as a login would) and returns the new token. */
	public String issueAuthToken() { return locked(state::issueToken); }
	/** Makes every issued token invalid: the next call that needs one gets 401. */
	public void expireAuthTokens() { locked(() -> { state.tokens.clear(); return null; }); }

	/** The customer's running reservation as the app receives it, or null. */
	public JsonObject reservation() {
		return locked(() -> {
			state.expireReservationIfDue();
			return state.reservation == null ? null : state.reservationJson(state.reservation);
		});
	}

	/** The reservation's status as the app receives it ("reserved", "driving", ...) or "no_reservation_active". */
	public String reservationStatus() {
		JsonObject res = reservation();
		return res == null ? "no_reservation_active" : res.get("status").getAsString();
	}

	/** The last reservation that ended (status "canceled" or "rental_finished"), or null. */
	public JsonObject lastEndedReservation() { return locked(() -> state.lastReservation == null ? null : state.reservationJson(state.lastReservation)); }
	/** A car as the app receives it, or null for an unknown id. */
	public JsonObject car(String carId) { return locked(() -> state.cars.containsKey(carId) ? state.carJson(state.cars.get(carId)) : null); }
	public boolean isCarLocked(String carId) { return locked(() -> BackendState.b(state.cars.get(carId), "locked")); }
	public boolean isCarAvailable(String carId) { return locked(() -> state.isAvailable(state.cars.get(carId))); }

	/** Moves a car, e.g. the rented one to where the trip ends. */
	public void moveCar(String carId, double latitude, double longitude) {
		locked(() -> {
			state.cars.get(carId).addProperty("latitude", latitude);
			state.cars.get(carId).addProperty("longitude", longitude);
			return null;
		});
	}

	/** Marks a car as in high demand (or not), e.g. after the app loaded it: a reservation then asks to accept the high-demand price. */
	public void setCarHighDemand(String carId, boolean highDemand) { locked(() -> { state.cars.get(carId).addProperty("highDemand", highDemand); return null; }); }

	/** Sets a car's fuel (or charge) level in percent, e.g. below 10 % for the end-rental warning. */
	public void setCarFuelLevel(String carId, double percent) { locked(() -> { state.cars.get(carId).addProperty("fuelLevel", percent); return null; }); }

	/** The customer's trips, newest first, as the app receives them. */
	public JsonArray lastTrips() {
		return locked(() -> {
			JsonArray a = new JsonArray();
			for (JsonObject t : state.trips) a.add(state.tripJson(t));
			return a;
		});
	}

	/** The car radar of a device (installation id) as the app receives it, or null. */
	public JsonObject radar(String installationId) { return locked(() -> state.radars.containsKey(installationId) ? state.radars.get(installationId).deepCopy() : null); }
	/** The customer's favorites (id, title, address, latitude, longitude). */
	public List<JsonObject> favorites() {
		return locked(() -> {
			List<JsonObject> a = new ArrayList<>();
			for (JsonObject f : state.favorites) a.add(f.deepCopy());
			return a;
		});
	}

	/** Sets a city's SHARE NOW migration {state: shutdown/dead, imageUrl} (or null), served with the city list. */
	public void setCityMigration(long cityId, JsonElement migration) { locked(() -> { state.cities.get(cityId).add("migration", migration); return null; }); }

	/** A copy of the customer's seed record (email, password, pin, twoFactorCode, drivingLicenseStatus ...). */
	public JsonObject customer() { return locked(state.customer::deepCopy); }
	/** Sets a field of the customer's record, e.g. "prebookingCarUrl", "businessForced" (true: billed to the business account only), "freeCar2GoRegistration" {menuLink, carFlyoutLink} or "migration" {state, url}. */
	public void setCustomerField(String key, JsonElement value) { locked(() -> { state.customer.add(key, value); return null; }); }
	/** Sets the driving licence status (valid, valid_check_required, valid_in_review, invalid ...) the backend holds for one country, with the reason of a decline (or null). */
	public void setDrivingLicenseStatus(String isoCountry, String status, String invalidMessage) {
		locked(() -> {
			if (!state.customer.has("drivingLicenseStatuses")) state.customer.add("drivingLicenseStatuses", new JsonObject());
			state.customer.getAsJsonObject("drivingLicenseStatuses").add(isoCountry, BackendState.obj("value", status, "invalidMessage", invalidMessage));
			return null;
		});
	}
	public void setTwoFactorEnabled(boolean enabled) { locked(() -> state.twoFactorEnabled = enabled); }
	/** The customer's driving licence status, e.g. "invalid": a reservation then asks to confirm a valid licence. */
	public void setDrivingLicenseStatus(String status) { locked(() -> { state.customer.addProperty("drivingLicenseStatus", status); return null; }); }
	/** How many free reservations the customer has per day; beyond them a reservation must be paid. */
	public void setFreeReservationsPerDay(int count) { locked(() -> { state.customer.addProperty("freeReservationsPerDay", count); return null; }); }
	/** Whether the customer's credit card has expired: reservations are then refused. */
	public void setPaymentCardExpired(boolean expired) { locked(() -> { state.customer.addProperty("paymentCardExpired", expired); return null; }); }
	/** Whether the customer's payment method has passed 3-D Secure; a reservation of an unverified customer waits for it ("payment_unverified"). */
	public void setPaymentMethodVerified(boolean verified) { locked(() -> { state.customer.addProperty("paymentMethodVerified", verified); return null; }); }
	public String twoFactorCode() { return locked(() -> BackendState.s(state.customer, "twoFactorCode")); }
	/** Moves the server's clock forward, e.g. past the end of a reservation. */
	public void advanceClock(long minutes) { locked(() -> state.clockOffset += minutes * BackendState.MIN); }
	/** How many action status polls answer "pending" before a new action (open, close, park, end, pin) is "success"; 0 by default. */
	public void setActionPendingPolls(int polls) { locked(() -> state.actionPendingPolls = polls); }

	/** A push installation as registered or updated by the app (its form fields plus "id"), or null for an unknown id. */
	public JsonObject installation(String id) { return locked(() -> state.installations.containsKey(id) ? state.installations.get(id).deepCopy() : null); }

	/** Makes the next request, whatever it is, answer with this HTTP status (e.g. 500) and a server error body; the one after it is served as usual. */
	public void failNextRequestWith(int status) { failNext.set(status); }

	/** Every request so far, one line each: "GET /cities -> 200". */
	public List<String> requestLog() {
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	public void clearRequestLog() { log.clear(); }

	// endregion

	// region HTTP

	private void handle(HttpExchange exchange) {
		String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
		try {
			BackendRouter.Reply reply;
			try {
				BackendRouter.Request request = read(exchange);
				int fail = failNext.getAndSet(0);
				if (fail != 0) throw new BackendRouter.Fail(fail, "server.error", "The server could not answer the request.");
				synchronized (state) {
					reply = router.route(request);
				}
			} catch (BackendRouter.Fail fail) {
				reply = fail.reply();
			} catch (RuntimeException e) {
				reply = new BackendRouter.Fail(500, "server.error", String.valueOf(e)).reply();
			}
			log.add(line + " -> " + reply.status);
			exchange.getResponseHeaders().set("Content-Type", reply.contentType);
			exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply.body);
			}
		} catch (IOException e) {
			log.add(line + " -> " + e);
		} finally {
			exchange.close();
		}
	}

	private static BackendRouter.Request read(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		Map<String, String> headers = new LinkedHashMap<>();
		exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
		String contentType = headers.getOrDefault("content-type", ""), text = new String(body, StandardCharsets.UTF_8);
		JsonObject json = null;
		if (contentType.contains("json") && body.length > 0) {
			try {
				json = JsonParser.parseString(text).getAsJsonObject();
			} catch (RuntimeException e) {
				throw new BackendRouter.Fail(400, "request.malformed_json", "The request body is no JSON object.");
			}
		}
		StringBuilder path = new StringBuilder();
		for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
			if (!segment.isEmpty()) path.append(path.length() == 0 ? "" : "/").append(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
		}
		return new BackendRouter.Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path.toString(), parameters(exchange.getRequestURI().getRawQuery()),
				contentType.contains("x-www-form-urlencoded") ? parameters(text) : new LinkedHashMap<>(), headers, json, body);
	}

	private static Map<String, String> parameters(String encoded) {
		Map<String, String> result = new LinkedHashMap<>();
		if (encoded == null || encoded.isEmpty()) return result;
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			result.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return result;
	}

	// endregion
}
