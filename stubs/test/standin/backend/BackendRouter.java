// Stand-in for the app's backend endpoints: routes every request of the appkit Retrofit interfaces (all seven stacks), the DLCS upload URLs and Google's web APIs onto BackendState.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.backend.BackendState.DAY;
import static standin.backend.BackendState.MIN;
import static standin.backend.BackendState.arr;
import static standin.backend.BackendState.b;
import static standin.backend.BackendState.d;
import static standin.backend.BackendState.fill;
import static standin.backend.BackendState.find;
import static standin.backend.BackendState.i;
import static standin.backend.BackendState.l;
import static standin.backend.BackendState.obj;
import static standin.backend.BackendState.s;

/**
 * All stacks share the one server (in MOCK every host is its url); no two stacks declare the same path. Auth tokens are read
 * from the query or form ("auth", "authToken") or the X-Auth-Token header; a missing or unknown token gets 401, an unknown id 404.
 */
final class BackendRouter {

	/** One parsed HTTP request; header names are lower case, a "maps/api/" prefix is dropped. */
	static final class Request {
		final String method, path;
		final String[] seg;
		final Map<String, String> query, form, headers;
		final JsonObject json;
		final byte[] body;

		Request(String method, String path, Map<String, String> query, Map<String, String> form, Map<String, String> headers, JsonObject json, byte[] body) {
			this.method = method;
			this.path = path.startsWith("maps/api/") ? path.substring("maps/api/".length()) : path;
			this.seg = this.path.isEmpty() ? new String[0] : this.path.split("/");
			this.query = query;
			this.form = form;
			this.headers = headers;
			this.json = json == null ? new JsonObject() : json;
			this.body = body;
		}

		String q(String key) { return query.get(key); }
		String f(String key) { return form.get(key); }
		String h(String key) { return headers.get(key.toLowerCase(Locale.ROOT)); }
		String js(String key) { return s(json, key); }

		boolean is(String m, String pattern) {
			String[] p = pattern.split("/");
			if (!method.equals(m) || p.length != seg.length) return false;
			for (int k = 0; k < p.length; k++) if (!p[k].equals("*") && !p[k].equals(seg[k])) return false;
			return true;
		}
	}

	static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	/** An error answer in the form SxDnServerErrorHandler parses into SxDnError: {code, codeDetail, message, payload}. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int status;
		final String detail;
		final JsonObject payload;

		Fail(int status, String detail, String message) { this(status, detail, message, null); }

		Fail(int status, String detail, String message, JsonObject payload) {
			super(message);
			this.status = status;
			this.detail = detail;
			this.payload = payload;
		}

		Reply reply() {
			return json(status, obj("code", status, "codeDetail", detail, "message", getMessage(), "payload", payload,
					"status", detail.equals(detail.toUpperCase(Locale.ROOT)) ? detail : null));
		}
	}

	private final BackendState st;

	BackendRouter(BackendState state) { this.st = state; }

	// region helpers

	static Reply json(JsonElement e) { return json(200, e); }

	static Reply json(int status, JsonElement e) {
		return new Reply(status, "application/json; charset=utf-8", BackendStandIn.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
	}

	private static Reply text(String contentType, String text) { return new Reply(200, contentType, text.getBytes(StandardCharsets.UTF_8)); }
	private static Reply success() { return json(obj("success", true)); }

	private static void check(boolean ok, int status, String detail, String message) {
		if (!ok) throw new Fail(status, detail, message);
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static boolean yes(String value) { return "true".equalsIgnoreCase(value); }

	private static String token(Request r) {
		for (String value : new String[]{r.q("auth"), r.f("auth"), r.q("authToken"), r.f("authToken")}) if (value != null && !value.isEmpty()) return value;
		return r.h("X-Auth-Token");
	}

	private void requireAuth(Request r) {
		check(st.isValidToken(token(r)), 401, "auth.invalid_token", "Your session has expired. Please log in again.");
	}

	private JsonObject city(String id) {
		JsonObject c = id != null && id.matches("\\d+") ? st.city(Long.parseLong(id)) : null;
		check(c != null, 404, "city.not_found", "Unknown city " + id);
		return c;
	}

	private JsonObject car(String id) {
		check(st.cars.containsKey(id), 404, "car.not_found", "Unknown car " + id);
		return st.cars.get(id);
	}

	/** The customer's running reservation; 404 when there is none. */
	private JsonObject reservation() {
		check(st.reservation != null, 404, "reservation.not_found", "You have no reservation.");
		return st.reservation;
	}

	/** The car, which must be the one of the customer's running reservation (403 otherwise). */
	private JsonObject ownCar(String id) {
		JsonObject car = car(id);
		check(st.reservation != null && id.equals(s(st.reservation, "carId")), 403, "car.not_reserved", "This car is not reserved by you.");
		return car;
	}

	private String account(String requested) {
		String account = BackendState.account(requested);
		check(account.equals("private") || account.equals("business") && st.hasBusiness(), 404, "account.not_found", "You have no " + account + " account.");
		return account;
	}

	private static double[] latLng(String value) {
		check(value != null && value.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*"), 400, "INVALID_REQUEST", "Not a location: " + value);
		String[] parts = value.split(",");
		return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
	}

	private static Reply notFound(Request r) {
		throw new Fail(404, "endpoint.not_found", "No such endpoint: " + r.method + " /" + r.path);
	}

	// endregion

	Reply route(Request r) {
		st.expireReservationIfDue();
		String[] p = r.seg;
		String first = p.length == 0 ? "" : p[0];

		// Google's web APIs (GoogleApiEndpoint)
		if (r.is("GET", "geocode/json")) {
			double[] at = latLng(r.q("latlng"));
			return json(st.geocodeJson(at[0], at[1]));
		}
		if (r.is("GET", "directions/json")) return json(st.directionsJson(latLng(r.q("origin")), latLng(r.q("destination")), r.q("mode")));
		if (r.is("GET", "place/autocomplete/json")) return json(st.predictionsJson(r.q("input"), r.q("location") == null ? null : latLng(r.q("location"))));
		if (r.is("GET", "place/details/json")) {
			JsonObject place = find(st.places, "placeId", r.q("placeid"));
			check(place != null, 404, "NOT_FOUND", "Unknown place " + r.q("placeid"));
			return json(obj("result", st.placeResultJson(place), "status", "OK"));
		}
		// the image and invoice urls handed out
		if (r.is("GET", "images/*/*")) return new Reply(200, "image/png", BackendStandIn.png(r.path));
		// the 3-D Secure page the app opens in a Custom Tab: verifies the payment method and answers the app link it returns to
		if (r.is("GET", "to/3ds")) {
			JsonObject res = st.reservation;
			boolean ok = res != null && r.q("paymenttoken") != null && r.q("paymenttoken").equals(s(res, "paymentToken"));
			if (ok) {
				st.customer.addProperty("paymentMethodVerified", true);
				res.addProperty("status", s(res, "status").replace("payment_unverified", "reserved"));
				res.remove("paymentToken");
			}
			return text("text/plain", "drivenow://mobile/3ds?success=" + ok + "&origin=" + r.q("origin"));
		}
		if (r.is("GET", "invoices/*")) return text("application/pdf", "%PDF-1.4\n% invoice " + p[1] + "\n");

		// cities, cars, parking spaces (NSTACK, MIDDLELAYER_CARFINDER, N_STACK_MESSAGE)
		if (r.is("GET", "cities")) {
			JsonArray a = new JsonArray();
			for (JsonObject c : st.cities.values()) a.add(st.cityJson(c));
			return json(a);
		}
		if (r.is("GET", "cities/*/cars")) { // a parking space's cars are listed by the parking space only
			List<JsonObject> cars = st.carsWhere("cityId", s(city(p[1]), "id"));
			cars.removeIf(car -> car.has("parkingSpaceId"));
			return json(st.carList(cars, r.q("provider"), r.q("latitude"), r.q("longitude")));
		}
		if (r.is("GET", "cities/*/filter")) return json(st.filterOptionsJson(l(city(p[1]), "id")));
		if (r.is("GET", "cities/*/parkingspaces")) return json(st.parkingSpacesJson(l(city(p[1]), "id")));
		if (r.is("GET", "cities/*/stations")) return json(st.stationsJson(l(city(p[1]), "id")));
		if (r.is("GET", "cities/*/marketingmessage")) {
			JsonObject message = st.marketingMessageJson(city(p[1]));
			check(message != null, 404, "city.no_marketing_message", "No marketing message for this city.");
			return json(message);
		}
		if (r.is("GET", "cities/*/emergencystatus")) {
			JsonObject emergency = city(p[1]).getAsJsonObject("emergency");
			return json(obj("message", s(emergency, "message"), "isActive", b(emergency, "active")));
		}
		if (r.is("GET", "businessarea/*")) return text("application/xml; charset=utf-8", st.businessAreaKml(city(p[1].replace(".kml", ""))));
		if (r.is("GET", "cars/*")) return json(st.carJson(car(p[1])));
		if (r.is("GET", "cars/*/reservationstatus")) {
			JsonObject car = car(p[1]), hs = st.handshakeInfo(car);
			String wanted = r.q("handshakeId");
			return json(obj("carId", p[1], "isReservable", st.isAvailable(car) && (wanted == null || hs != null && wanted.equals(s(hs, "id"))), "handshakeInfo", hs));
		}
		if (r.is("GET", "parkingspaces/*/cars")) {
			check(st.parkingSpaces.containsKey(p[1]), 404, "parkingspace.not_found", "Unknown parking space " + p[1]);
			return json(st.carList(st.carsWhere("parkingSpaceId", p[1]), null, null, null));
		}

		// customer, two-factor authentication, push installations (NSTACK, NSTACK_PUSH)
		if (r.is("POST", "login")) return login(r);
		if (r.is("POST", "logout")) {
			// a token that has expired already ends as well: the app logs out after a 401
			st.tokens.remove(token(r));
			return success();
		}
		if (r.is("POST", "customers/password_reset")) {
			check(s(st.customer, "email").equalsIgnoreCase(r.f("userName")), 404, "customer.not_found", "There is no customer with this e-mail address.");
			st.passwordResets++;
			return success();
		}
		if (r.is("GET", "customers/me/recommendafriend")) {
			requireAuth(r);
			String code = s(st.customer, "recommendCode");
			return json(fill(st.templates.get("recommend"), "code", code, "url", st.baseUrl + "r/" + code));
		}
		if (p.length >= 5 && r.method.equals("POST") && String.join("/", first, p[1], p[2]).equals("security/v1/requests")) {
			return security(r, p[3], String.join("/", Arrays.copyOfRange(p, 4, p.length)));
		}
		if (r.is("POST", "installations") || r.is("PUT", "installations/*")) {
			JsonObject installation = p.length == 1 ? obj("id", st.newId("inst"), "isActive", "true") : st.installations.get(p[1]);
			check(installation != null, 404, "installation.not_found", "Unknown installation " + p[p.length - 1]);
			r.form.forEach(installation::addProperty);
			st.installations.put(s(installation, "id"), installation);
			return json(p.length == 1 ? obj("installationId", s(installation, "id"), "success", true) : obj("success", true));
		}

		// DLCS: upload schema, ticket and the upload host it hands out
		if (r.is("GET", "dlcs/documents")) {
			requireAuth(r);
			String country = st.countryName(r.q("country") == null ? s(st.customer, "country") : r.q("country"));
			JsonObject schema = fill(st.templates.get("dlcs"), "country", country, "count", String.valueOf(st.dlcsDocuments.size())).getAsJsonObject();
			JsonArray documents = new JsonArray();
			for (JsonObject doc : st.dlcsDocuments) {
				documents.add(obj("id", s(doc, "id"), "label", s(doc, "label"), "isSelfie", b(doc, "isSelfie"), "useGallery", b(doc, "useGallery"),
						"useCardScanner", b(doc, "useCardScanner"), "skipUpload", false));
			}
			schema.add("documents", documents);
			return json(schema);
		}
		if (r.is("GET", "v4/user/dlcsticket")) {
			requireAuth(r);
			String id = st.newId("ticket");
			st.tickets.put(id, obj("id", id, "country", r.q("country"), "assets", new JsonArray(), "finished", false));
			return json(obj("dlcsTicketID", id, "dlcsApiUrl", st.baseUrl + "dlcs/"));
		}
		if (r.is("POST", "dlcs/assets")) {
			JsonObject ticket = ticket(r.q("ticketID"));
			check(r.body.length > 0, 400, "dlcs.empty_file", "The uploaded file is empty.");
			String assetId = st.newId("asset");
			ticket.getAsJsonArray("assets").add(obj("assetID", assetId, "type", r.q("type"), "size", r.body.length));
			return json(obj("assetID", assetId));
		}
		if (r.is("POST", "dlcs/tickets/*/finishupload")) {
			JsonObject ticket = ticket(p[2]);
			StringBuilder missing = new StringBuilder();
			for (JsonObject doc : st.dlcsDocuments) {
				if (!ticket.get("assets").toString().contains("\"type\":\"" + s(doc, "id") + "\"")) missing.append(missing.length() == 0 ? "" : ", ").append(s(doc, "label"));
			}
			check(missing.length() == 0, 409, "dlcs.documents_missing", "Still missing: " + missing);
			ticket.addProperty("finished", true);
			st.customer.addProperty("drivingLicenseStatus", "valid_in_review");
			JsonObject own = st.customer.has("drivingLicenseStatuses") ? st.customer.getAsJsonObject("drivingLicenseStatuses").getAsJsonObject(s(ticket, "country")) : null;
			if (own != null) own.addProperty("value", "valid_in_review");
			return json(obj("success", true, "ticketID", p[2], "assets", ticket.getAsJsonArray("assets").size()));
		}

		// car radars (N_STACK_RADAR), one per installation; user favorites and history (PSTACK v4)
		if (first.equals("radars")) return radar(r, p);
		if (p.length >= 3 && first.equals("v4") && p[2].equals("favorites")) return favorites(r, p);
		if (r.is("GET", "v4/user/history")) {
			requireAuth(r);
			int page = Math.max(0, r.q("page") == null ? 0 : Integer.parseInt(r.q("page"))), size = r.q("pagesize") == null ? 20 : Math.max(1, Integer.parseInt(r.q("pagesize")));
			JsonArray a = new JsonArray();
			int index = 0;
			for (JsonObject t : st.trips) {
				if (!BackendState.isAccount(r.q("account"), s(t, "account"))) continue;
				if (index >= page * size && index < (page + 1) * size) a.add(st.tripJson(t));
				index++;
			}
			return json(a);
		}

		// cars (PSTACK v3), reservation (PSTACK v9), crm and credits (MIDDLEWARE)
		if (p.length == 4 && first.equals("v3") && p[1].equals("cars")) return carAction(r, p[2], p[3]);
		if (p.length >= 2 && first.equals("v9") && p[1].equals("reservation")) {
			requireAuth(r);
			return reservationAction(r, p.length == 2 ? "" : p[2]);
		}
		if (p.length >= 2 && first.equals("crm")) {
			requireAuth(r);
			return crm(r, String.join("/", p));
		}

		// FAQ and screens (MIDDLEWARE)
		if (r.is("GET", "faq/*")) {
			JsonObject city = city(p[1]);
			JsonArray a = new JsonArray();
			for (JsonObject q : st.faq) if (!q.has("cityId") || l(q, "cityId") == l(city, "id")) a.add(fill(obj("question", s(q, "question"), "answer", s(q, "answer")), "city", s(city, "name")));
			return json(a);
		}
		if (r.is("GET", "screen/*") && st.screens.has(p[1])) {
			return json(fill(st.screens.get(p[1]), "country", st.countryName(r.q("country") == null ? s(st.customer, "country") : r.q("country"))));
		}
		return notFound(r);
	}

	// region customer, dlcs, radar, favorites

	private Reply login(Request r) {
		JsonObject c = st.customer;
		check(s(c, "email").equalsIgnoreCase(r.f("username")) && s(c, "password").equals(r.f("password")), 401, "login.invalid_credentials",
				"The e-mail address or the password is wrong.");
		if (!st.twoFactorEnabled) return json(obj("token", st.issueToken(), "transactionId", st.newId("tx"), "uuid", s(c, "uuid")));
		String sessionId = st.newId("sess"), phone = s(c, "phone");
		st.securitySessions.put(sessionId, obj("id", sessionId, "attempts", 0, "sms", 1, "email", 0));
		return json(obj("sessionId", sessionId, "message", "We have sent a code to " + phone.substring(0, 7) + " **** " + phone.substring(phone.length() - 2) + "."));
	}

	private Reply security(Request r, String sessionId, String action) {
		JsonObject session = st.securitySessions.get(sessionId);
		check(session != null, 404, "security.session_not_found", "This login session has expired. Please log in again.");
		if (action.equals("resend/sms") || action.equals("resend/email")) {
			String channel = action.substring("resend/".length());
			session.addProperty(channel, i(session, channel) + 1);
			return success();
		}
		if (!action.equals("verify")) return notFound(r);
		if (!s(st.customer, "twoFactorCode").equals(r.js("code"))) {
			session.addProperty("attempts", i(session, "attempts") + 1);
			if (i(session, "attempts") >= 3) st.securitySessions.remove(sessionId);
			throw new Fail(400, "security.invalid_code", "The code is wrong.");
		}
		st.securitySessions.remove(sessionId);
		return json(obj("success", true, "token", st.issueToken(), "transactionId", st.newId("tx"), "uuid", s(st.customer, "uuid")));
	}

	private JsonObject ticket(String id) {
		JsonObject ticket = id == null ? null : st.tickets.get(id);
		check(ticket != null, 404, "dlcs.ticket_not_found", "Unknown upload ticket " + id);
		return ticket;
	}

	private Reply radar(Request r, String[] p) {
		String installation = r.h("X-Installation-Id");
		check(installation != null && !installation.isEmpty(), 400, "car_radar_missing_installation_id", "The car radar needs a registered device.");
		JsonObject current = st.radars.get(installation);
		check(current != null || r.is("POST", "radars"), 404, "car_radar_not_found", "There is no car radar.");
		check(p.length == 1 || p[1].equals(s(current, "id")), 404, "car_radar_not_found", "Unknown car radar " + p[p.length - 1]);
		if (r.is("GET", "radars")) return json(current);
		if (r.is("DELETE", "radars/*")) {
			st.radars.remove(installation);
			return success();
		}
		if (!r.is("POST", "radars") && !r.is("PUT", "radars/*")) return notFound(r);
		city(r.js("cityId"));
		check(i(r.json, "radius") >= 1 && i(r.json, "radius") <= 5000 && r.json.has("location"), 400, "car_radar_invalid",
				"A car radar needs a location and a radius of 1 to 5000 m.");
		JsonObject radar = r.json.deepCopy();
		radar.addProperty("id", current == null ? st.newId("radar") : s(current, "id"));
		if (!radar.has("startTime")) radar.addProperty("startTime", BackendState.iso(st.now()));
		st.radars.put(installation, radar);
		return json(radar);
	}

	private Reply favorites(Request r, String[] p) {
		requireAuth(r);
		JsonObject f = p.length == 4 ? find(st.favorites, "id", p[3]) : null;
		check(p.length == 3 || f != null, 404, "favorite.not_found", "Unknown favorite " + p[p.length - 1]);
		if (r.is("GET", "v4/user/favorites")) {
			JsonArray a = new JsonArray();
			for (JsonObject fav : st.favorites) a.add(favoriteJson(fav));
			return json(a);
		}
		if (r.is("DELETE", "v4/user/favorites/*")) {
			st.favorites.remove(f);
			return success();
		}
		if (!r.is("POST", "v4/user/favorites") && !r.is("PUT", "v4/user/favorites/*")) return notFound(r);
		check(r.js("address") != null && r.json.has("location"), 400, "favorite.address_missing", "A favorite needs an address and a location.");
		if (f == null) {
			f = obj("id", st.newId("fav"));
			st.favorites.add(f);
		}
		f.addProperty("title", r.js("title") == null ? r.js("address") : r.js("title"));
		f.addProperty("address", r.js("address"));
		f.addProperty("latitude", d(r.json.getAsJsonObject("location"), "latitude"));
		f.addProperty("longitude", d(r.json.getAsJsonObject("location"), "longitude"));
		return json(favoriteJson(f));
	}

	private static JsonObject favoriteJson(JsonObject f) {
		return obj("id", s(f, "id"), "title", s(f, "title"), "address", s(f, "address"), "location", BackendState.loc(d(f, "latitude"), d(f, "longitude")));
	}

	// endregion

	// region cars

	private Reply carAction(Request r, String carId, String action) {
		requireAuth(r);
		if (r.method.equals("GET")) {
			JsonObject car = action.equals("doorstatus") ? ownCar(carId) : car(carId);
			String fuel = s(car, "fuelType");
			JsonObject t = st.templates;
			switch (action) {
				case "tutorial":
					return json(fill(t.get("tutorial"), "model", s(car, "modelName"), "name", s(car, "name"), "plate", s(car, "licensePlate"), "images", st.images(),
							"modelId", s(car, "modelId"), "startHint", s(t.getAsJsonObject("startHints"), "E".equals(fuel) ? "E" : s(car, "transmission"))));
				case "fueling":
					boolean electric = "E".equals(fuel);
					return json(fill(t.get("fueling"), "section", electric ? "charging" : "fueling", "verb", electric ? "Charging" : "Refueling",
							"model", s(car, "modelName"), "name", s(car, "name"), "pin", s(st.customer, "fuelCardPin"), "fuelType", fuel,
							"station", electric ? "charging station" : "petrol station", "fuelKind", s(t.getAsJsonObject("fuelKinds"), fuel), "images", st.images()));
				case "damages":
					JsonArray damages = new JsonArray();
					for (JsonObject damage : BackendState.list(car, "damages")) {
						damage.add("scanIdImages", arr());
						damage.add("scanIds", arr());
						damages.add(damage);
					}
					return json(damages);
				case "pictogram":
					return new Reply(200, "image/png", BackendStandIn.png(r.path));
				case "doorstatus":
					if (!b(car, "locked")) st.reservation.addProperty("doorOpened", true);
					return json(b(car, "locked") ? obj("status", "pending", "message", "Waiting for the doors to unlock …")
							: obj("status", "success", "message", "The doors of " + s(car, "name") + " are unlocked."));
				default:
					return notFound(r);
			}
		}
		check(r.method.equals("POST") && action.matches("open|close|signal|refuel"), 404, "endpoint.not_found", "No such endpoint: " + r.method + " /" + r.path);
		JsonObject car = ownCar(carId), res = st.reservation;
		switch (action) {
			case "open":
				if (s(res, "status").endsWith("reserved") || s(res, "status").equals("parked")) {
					if (l(res, "rentalAt") == 0) {
						JsonArray address = car.getAsJsonArray("address");
						for (Map.Entry<String, JsonElement> e : obj("rentalAt", st.now(), "startLat", d(car, "latitude"), "startLng", d(car, "longitude"),
								"startAddress", address.get(0).getAsString() + ", " + address.get(1).getAsString()).entrySet()) res.add(e.getKey(), e.getValue());
						car.remove("handshake");
					}
					// a fast-lane car is ready for rental once open; the PIN entered in the app starts the rental
					boolean fastLane = b(car, "fastLane") && s(res, "status").endsWith("reserved");
					res.addProperty("status", b(res, "handshake") ? "handshake_driving" : fastLane ? (b(res, "paid") ? "paid_rental_ready" : "rental_ready") : "driving");
				}
				car.addProperty("locked", false);
				return json(obj("actionId", st.newAction("open", "The car is open.")));
			case "close":
				car.addProperty("locked", true);
				return json(obj("actionId", st.newAction("close", "The car is locked.")));
			case "signal":
				car.addProperty("signals", i(car, "signals") + 1);
				return json(obj("success", "true"));
			default:
				check(st.isRented(res) && d(car, "fuelLevel") < 100, 409, "car.refuel_not_possible", "Refueling is possible only during a rental with less than a full tank.");
				car.addProperty("fuelLevel", 100);
				st.bonusMinutes.add(0, obj("id", st.newId("bm"), "account", s(res, "account"), "category", "refuel", "categoryTitle", "Refuel bonus",
						"name", "Thanks for refueling " + s(car, "name"), "totalMinutes", 10, "remainingMinutes", 10, "startMs", st.now(), "endMs", st.now() + 30 * DAY));
				return json(obj("success", "true"));
		}
	}

	// endregion

	// region reservation

	private Reply reservationAction(Request r, String action) {
		if (r.is("GET", "v9/reservation")) return json(st.reservationJson(st.reservation));
		if (r.is("GET", "v9/reservation/actionstatus")) {
			JsonObject a = r.q("actionId") == null ? null : st.actions.get(r.q("actionId"));
			check(a != null, 404, "action.not_found", "Unknown action " + r.q("actionId"));
			return json(st.actionStatusJson(a));
		}
		if (r.is("GET", "v9/reservation/options")) return json(st.optionsJson(reservation()));
		if (r.is("POST", "v9/reservation/request")) return requestReservation(r);
		if (!r.method.equals("POST")) return notFound(r);
		JsonObject res = reservation(), car = st.cars.get(s(res, "carId"));
		String status = s(res, "status");
		switch (action) {
			case "options":
				updateOptions(res, r.json);
				return json(st.optionsJson(res));
			case "prolong":
				check("reserved".equals(status) && b(st.city(l(car, "cityId")), "prolongAvailable") && !b(res, "prolonged"), 409, "reservation.prolong_not_possible",
						"This reservation cannot be extended.");
				res.addProperty("until", l(res, "until") + BackendState.RESERVATION_MINUTES * MIN);
				res.addProperty("prolonged", true);
				res.addProperty("paid", true);
				res.addProperty("status", "paid_reserved");
				return json(st.reservationJson(res));
			case "cancel":
				check(status.endsWith("reserved"), 409, "reservation.cancel_not_possible", "A started rental cannot be canceled.");
				st.closeReservation("canceled");
				return json(st.reservationJson(st.lastReservation));
			case "cancelHandshake":
				check(b(res, "handshake") || status.matches("handshake_reserved|handover_driving"), 409, "reservation.no_handshake", "This reservation has no handshake.");
				if ("handshake_reserved".equals(status)) {
					st.closeReservation("canceled");
					return json(st.reservationJson(st.lastReservation));
				}
				res.addProperty("handshake", false);
				if (status.matches("hand(shake|over)_driving")) res.addProperty("status", "driving");
				return json(st.reservationJson(res));
			case "park":
				check(st.isDriving(res), 409, "reservation.park_not_possible", "Only a running rental can be parked.");
				res.addProperty("status", "parked");
				car.addProperty("locked", true);
				return json(obj("actionId", st.newAction("park", "Your car is parked.")));
			case "pin":
				check(md5(s(st.customer, "pin")).equals(r.f("pin")), 400, "pstack.reservation_pin_rejected", "The PIN is wrong."); // the app sends the PIN's MD5 hash
				res.addProperty("pinOk", true);
				if (status.endsWith("rental_ready")) res.addProperty("status", "driving");
				return json(obj("actionId", st.newAction("pin", "PIN accepted.")));
			case "end":
			case "handover":
				return endRental(r, res, car, action.equals("handover"));
			default:
				return notFound(r);
		}
	}

	private Reply requestReservation(Request r) {
		JsonObject car = car(r.f("carId")), city = st.city(l(car, "cityId"));
		check(st.reservation == null, 409, "reservation.already_active", "You already have a reservation.");
		check(st.isAvailable(car), 409, "reservation.car_already_reserved", "This car has just been reserved by another customer.");
		check(!b(st.customer, "paymentCardExpired"), 403, "legacy.ERR_ACCOUNT_BLOCKED_BY_EXPIRED_CARD", "Your credit card has expired. Please add a valid card.");
		check(s(city, "isoCountryCode").equals(s(st.customer, "country")) || yes(r.f("isGTCConfirmed")), 400, "reservation.confirm_gtc",
				"Please accept the terms and conditions for " + s(city, "countryName") + ".");
		check(!s(st.customer, "drivingLicenseStatus").startsWith("invalid") || yes(r.f("isValidDrivingLicenseConfirmed")), 400,
				"reservation.confirm_valid_driving_license", "Please confirm that you hold a valid driving licence.");
		check(!b(car, "highDemand") || yes(r.f("acceptsHighDemand")), 400, "pstack.reservation_high_demand_not_accepted",
				"This car is in high demand and costs " + BackendState.money(l(car, "drivePriceCents")) + "/min.");
		check(!b(city, "alcoholFreeConfirmation") || yes(r.f("isAlcoholFreeConfirmed")), 400, "reservation.alcohol_free_not_confirmed",
				"In " + s(city, "countryName") + " you drive this car only sober (0.0 ‰). Please confirm.");
		boolean paid = yes(r.f("paidReservation")), unverified = !b(st.customer, "paymentMethodVerified");
		long dayStart = st.now() - DAY;
		st.freeReservations.removeIf(at -> at < dayStart);
		check(paid || st.freeReservations.size() < i(st.customer, "freeReservationsPerDay"), 400, "reservation.car_free_reservation_maximum",
				"You have used your free reservations for today.");
		if (!paid) st.freeReservations.add(st.now());
		long now = st.now();
		JsonObject res = obj("id", st.newId("res"), "carId", s(car, "id"), "account", st.businessForced() ? "business" : account(r.f("account")), "paid", paid,
				"status", (car.has("handshake") ? "handshake_" : paid ? "paid_" : "") + (unverified ? "payment_unverified" : "reserved"), "reservedAt", now,
				"paymentToken", unverified ? st.newId("pt") : null,
				"until", now + (paid ? 4 : 1) * BackendState.RESERVATION_MINUTES * MIN, "arrivalAt", car.has("handshake") ? now + i(car.getAsJsonObject("handshake"), "etaMinutes") * MIN : null, "handshakeId", r.f("handshakeId"), "insurance", false, "rentalAt", 0);
		car.addProperty("reservedBy", s(res, "id"));
		st.reservation = res;
		return json(st.reservationJson(res));
	}

	private void updateOptions(JsonObject res, JsonObject body) {
		boolean rented = st.isRented(res);
		String readOnly = "reservation.options_read_only";
		// the app cancels the packages with {"hourlyPackageId": null, "partnerPackage": null}
		boolean cancelPackages = body.size() == 0 || body.has("hourlyPackageId") && body.get("hourlyPackageId").isJsonNull()
				&& body.has("partnerPackage") && body.get("partnerPackage").isJsonNull();
		if (cancelPackages) for (String key : new String[]{"hourlyPackageId", "partnerId", "partnerOptionId"}) res.remove(key);
		if (body.has("accountId")) {
			String account = account(s(body, "accountId"));
			check(!rented || account.equals(s(res, "account")), 409, readOnly, "The account cannot change during a rental.");
			check(!st.businessForced() || account.equals("business"), 409, "reservation.account_forced", "Your trips are billed to your business account.");
			res.addProperty("account", account);
		}
		if (body.has("currentDestination")) {
			JsonObject destination = body.getAsJsonObject("currentDestination");
			boolean handshake = b(destination, "handshakeActivated") && s(destination, "address") != null;
			check(!handshake || st.isDriving(res), 409, "reservation.handshake_not_possible", "A handshake is possible only while driving.");
			res.remove("destAddress");
			if (s(destination, "address") != null) {
				res.addProperty("destAddress", s(destination, "address"));
				res.addProperty("destLat", d(destination.getAsJsonObject("location"), "latitude"));
				res.addProperty("destLng", d(destination.getAsJsonObject("location"), "longitude"));
			}
			res.addProperty("handshake", handshake);
			if (st.isDriving(res)) res.addProperty("status", handshake ? "handshake_driving" : "driving");
		}
		String hourly = s(body, "hourlyPackageId");
		JsonObject partner = body.has("partnerPackage") && body.get("partnerPackage").isJsonObject() ? body.getAsJsonObject("partnerPackage") : null;
		if (hourly != null || partner != null) {
			check(hourly == null || find(st.hourlyPackages, "id", hourly) != null, 404, "package.not_found", "Unknown hourly package " + hourly);
			check(partner == null || find(st.partnerPackages, "id", s(partner, "id")) != null, 404, "package.not_found", "Unknown partner package " + s(partner, "id"));
			check(!rented, 409, readOnly, "Packages cannot change during a rental.");
			res.remove(hourly != null ? "partnerId" : "hourlyPackageId");
			if (hourly != null) res.addProperty("hourlyPackageId", hourly);
			if (partner != null) {
				res.addProperty("partnerId", s(partner, "id"));
				res.addProperty("partnerOptionId", s(partner, "optionId"));
			}
		}
		if (body.has("insuranceActivated")) {
			check(!rented, 409, readOnly, "The insurance cannot change during a rental.");
			res.addProperty("insurance", b(body, "insuranceActivated"));
		}
	}

	/** End and handover run the end checks (business area: error; fuel below 10 %: warning, confirmed by sending its checkGroupId). */
	private Reply endRental(Request r, JsonObject res, JsonObject car, boolean handover) {
		check(handover ? "handshake_driving".equals(s(res, "status")) : st.isRented(res), 409, handover ? "reservation.handover_not_possible" : "reservation.end_not_possible",
				handover ? "A handover needs a handshake rental." : "Only a started rental can be ended.");
		JsonObject city = st.city(l(car, "cityId"));
		JsonArray errors = new JsonArray(), warnings = new JsonArray();
		if (!st.insideBusinessArea(city, d(car, "latitude"), d(car, "longitude"))) {
			errors.add(obj("id", "business_area", "message", "The car is outside the business area of " + s(city, "name") + "."));
		}
		if (d(car, "fuelLevel") < 10) warnings.add(obj("id", "low_fuel", "message", "The " + ("E".equals(s(car, "fuelType")) ? "charge" : "fuel") + " level is below 10 %."));
		check(st.endRentalFeeCents(res) == 0 || yes(r.f("isEndRentalFeeConfirmed")), 409, "reservation.end_rental_fee_not_confirmed",
				"Ending the rental here costs an extra " + BackendState.money(st.endRentalFeeCents(res)) + ": please confirm the fee.");
		String confirmed = r.f("checkGroupId");
		if (errors.size() > 0 || warnings.size() > 0 && (confirmed == null || !confirmed.equals(s(res, "checkGroupId")))) {
			String groupId = st.newId("checks");
			res.addProperty("checkGroupId", groupId);
			throw new Fail(409, "reservation.end_checks_failed", "The rental cannot be ended yet.", obj("checkGroupId", groupId, "warnings", warnings, "errors", errors));
		}
		car.addProperty("locked", true);
		if (handover) { // the car waits at the destination until the next customer takes it over
			res.addProperty("status", "handover_driving");
			return json(obj("actionId", st.newAction("handover", "Your car waits for the next customer.")));
		}
		String actionId = st.newAction("end", "Your rental has ended.");
		st.finishRental();
		return json(obj("actionId", actionId));
	}

	// endregion

	// region crm

	private Reply crm(Request r, String path) {
		if (r.method.equals("GET")) {
			switch (path) {
				case "crm/cockpit": return json(st.crmUserJson("exactTargetInfo".equals(r.q("include"))));
				case "crm/credits/bonusminutes": return json(st.bonusMinutesJson(account(r.q("account"))));
				case "crm/credits/packages/offers": return json(st.offersJson());
				case "crm/credits/packages": return json(st.packagesHistoryJson(account(r.q("account"))));
				case "crm/credits/overview/minutes": return json(st.creditsOverviewJson(account(r.q("account")), true));
				case "crm/credits/monetary/overview": return json(st.creditsOverviewJson(account(r.q("account")), false));
				case "crm/credits/monetary/packages": return json(st.monetaryItemsJson(account(r.q("account")), "package"));
				case "crm/credits/vouchers": return json(st.monetaryItemsJson(account(r.q("account")), "voucher"));
				default: return notFound(r);
			}
		}
		long now = st.now();
		String account = account(r.js("account"));
		switch (r.method + " " + path) {
			case "POST crm/credits/packages/offers/buy": {
				JsonObject offer = find(st.offers, "id", r.js("packageId"));
				check(offer != null, 404, "package.not_found", "Unknown package " + r.js("packageId"));
				JsonObject offered = find(BackendState.list(st.offersJson().getAsJsonObject(s(offer, "category")), "items"), "id", s(offer, "id"));
				check(b(offered, account.equals("business") ? "canBookForBusiness" : "canBookForPrivate"), 409, "package.not_bookable",
						s(offered, "bookingNotAvailableMessage") != null ? s(offered, "bookingNotAvailableMessage") : "This package cannot be booked for the " + account + " account.");
				// an offer that asks for 3-D Secure answers a payment token first; the buy with that (verified) token books it
				String paymentToken = r.js("paymentToken");
				if (b(offer, "threeDSecure") && !st.paymentTokens.remove(String.valueOf(paymentToken))) {
					check(paymentToken == null, 409, "payment.not_verified", "The payment could not be verified.");
					String token = st.newId("pay");
					st.paymentTokens.add(token);
					return json(obj("success", true, "paymentToken", token));
				}
				String id = st.newId("pkg");
				st.packages.add(0, obj("id", id, "offerId", s(offer, "id"), "account", account, "startMs", now, "endMs", now + i(offer, "daysOfValidity") * DAY,
						"remainingMinutes", i(offer, "totalMinutes"), "state", "saver".equals(s(offer, "category")) ? "running" : ""));
				return json(obj("success", true, "packageId", id));
			}
			case "POST crm/credits/packages/cancel": {
				JsonObject pkg = find(st.packages, "id", r.js("packageId"));
				check(pkg != null && BackendState.isAccount(account, s(pkg, "account")), 404, "package.not_found", "Unknown package " + r.js("packageId"));
				check("running".equals(s(pkg, "state")), 409, "package.not_cancelable", "This package cannot be canceled.");
				pkg.addProperty("state", "canceled");
				return success();
			}
			case "POST crm/credits/vouchers/redeem": {
				JsonObject voucher = find(st.vouchers, "code", r.js("code") == null ? null : r.js("code").trim());
				check(voucher != null, 404, "voucher.not_found", "This voucher code does not exist.");
				check(st.redeemedVouchers.add(s(voucher, "code")), 409, "voucher.already_redeemed", "This voucher has already been redeemed.");
				String category = s(voucher, "category");
				List<JsonObject> target = category.equals("bonus_minutes") ? st.bonusMinutes : st.monetary;
				target.add(0, category.equals("bonus_minutes")
						? obj("id", st.newId("bm"), "category", "voucher", "categoryTitle", "Voucher", "totalMinutes", i(voucher, "minutes"), "remainingMinutes", i(voucher, "minutes"))
						: obj("id", st.newId("mc"), "source", "voucher", "totalCents", l(voucher, "amountCents"), "remainingCents", l(voucher, "amountCents")));
				for (Map.Entry<String, JsonElement> e : obj("account", account, "name", s(voucher, "name"), "startMs", now, "endMs", now + i(voucher, "validDays") * DAY).entrySet()) {
					target.get(0).add(e.getKey(), e.getValue());
				}
				return json(obj("category", category));
			}
			default:
				return notFound(r);
		}
	}

	// endregion
}
