// Stand-in for the app's backend data: the in-memory state of the backend stand-in, seeded from seed.json, and the JSON that the app's model classes parse.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Entities stay Gson JsonObjects in their seed form plus a few internal fields ("reservedBy", "locked", "startMs" ...); the *Json
 * methods build the shapes the app's models read. Enum values of model classes that are missing from the tree are written in the
 * backend's lower-case style: SxDnAccountType "private"/"business", SxDnActionStatus.Status "pending"/"success",
 * SxDnSpecialOfferTypeValue "high_demand"/"flexible_pricing". Lock on this object while using it.
 */
public final class BackendState {
	static final ZoneId ZONE = ZoneId.of("Europe/Berlin");
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
	static final DateTimeFormatter HUMAN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
	static final long MIN = 60_000L, DAY = 86_400_000L, INSURANCE_CENTS = 100;
	static final int RESERVATION_MINUTES = 15;

	String baseUrl = "http://127.0.0.1/";
	long clockOffset;
	int nextId = 1000, actionPendingPolls, passwordResets;
	boolean twoFactorEnabled;
	String lastToken;
	/** The running reservation and the last one that ended (canceled, expired, finished), in internal form. */
	JsonObject reservation, lastReservation;
	final JsonObject customer, stations, screens, templates;
	final Map<Long, JsonObject> cities = new LinkedHashMap<>();
	final Map<String, JsonObject> cars = new LinkedHashMap<>(), parkingSpaces = new LinkedHashMap<>(), securitySessions = new LinkedHashMap<>(),
			actions = new LinkedHashMap<>(), installations = new LinkedHashMap<>(), tickets = new LinkedHashMap<>();
	/** Car radars by installation id (one radar per device). */
	final Map<String, JsonObject> radars = new LinkedHashMap<>();
	final Set<String> tokens = new LinkedHashSet<>(), redeemedVouchers = new HashSet<>(), paymentTokens = new HashSet<>();
	/** When the customer's free reservations of the last day were made (customer "freeReservationsPerDay" are free). */
	final List<Long> freeReservations = new ArrayList<>();
	final List<JsonObject> places, favorites, trips, hourlyPackages, partnerPackages, offers, packages, monetary, bonusMinutes, vouchers, faq,
			dlcsDocuments;

	public static BackendState load(String resource) {
		InputStream in = BackendState.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) throw new IllegalStateException("seed not found on the classpath: " + resource);
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new BackendState(JsonParser.parseReader(reader).getAsJsonObject());
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public BackendState(JsonObject seed) {
		customer = seed.getAsJsonObject("customer").deepCopy();
		twoFactorEnabled = b(customer, "twoFactorEnabled");
		for (JsonObject c : list(seed, "cities")) cities.put(l(c, "id"), c);
		for (JsonObject c : list(seed, "cars")) {
			c.addProperty("locked", true);
			cars.put(s(c, "id"), c);
		}
		for (JsonObject p : list(seed, "parkingSpaces")) parkingSpaces.put(s(p, "id"), p);
		stations = seed.getAsJsonObject("stations");
		screens = seed.getAsJsonObject("screens");
		templates = seed.getAsJsonObject("templates");
		places = list(seed, "places");
		favorites = list(seed, "favorites");
		hourlyPackages = list(seed, "hourlyPackages");
		partnerPackages = list(seed, "partnerPackages");
		offers = list(seed, "packageOffers");
		vouchers = list(seed, "vouchers");
		faq = list(seed, "faq");
		dlcsDocuments = list(seed, "dlcsDocuments");
		trips = dated(list(seed, "lastTrips"), "minutes", MIN);
		packages = list(seed, "packages");
		for (JsonObject p : packages) {
			JsonObject offer = find(offers, "id", s(p, "offerId"));
			p.addProperty("validDays", i(offer, "daysOfValidity"));
			p.addProperty("state", "saver".equals(s(offer, "category")) ? "running" : "");
		}
		dated(packages, "validDays", DAY);
		monetary = dated(list(seed, "monetaryCredits"), "validDays", DAY);
		bonusMinutes = dated(list(seed, "bonusMinutes"), "validDays", DAY);
	}

	/** Turns the seed's relative "startDaysAgo" into absolute startMs/endMs. */
	private List<JsonObject> dated(List<JsonObject> items, String lengthKey, long unit) {
		for (JsonObject o : items) {
			long start = now() - i(o, "startDaysAgo") * DAY;
			o.addProperty("startMs", start);
			o.addProperty("endMs", start + i(o, lengthKey) * unit);
		}
		return items;
	}

	// region helpers

	static List<JsonObject> list(JsonObject o, String key) {
		List<JsonObject> result = new ArrayList<>();
		if (o != null && o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) result.add(e.getAsJsonObject().deepCopy());
		return result;
	}

	static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject o : list) if (value != null && value.equalsIgnoreCase(s(o, key))) return o;
		return null;
	}

	private static JsonElement get(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e;
	}

	static String s(JsonObject o, String k) { JsonElement e = get(o, k); return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
	static double d(JsonObject o, String k) { JsonElement e = get(o, k); return e == null ? 0 : e.getAsDouble(); }
	static int i(JsonObject o, String k) { return (int) Math.round(d(o, k)); }
	static long l(JsonObject o, String k) { return Math.round(d(o, k)); }
	static boolean b(JsonObject o, String k) { JsonElement e = get(o, k); return e != null && e.getAsBoolean(); }

	/** A JsonObject of key/value pairs; null values are left out. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
			else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
			else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
			else if (v != null) o.addProperty((String) kv[k], v.toString());
		}
		return o;
	}

	static JsonArray arr(Object... items) {
		JsonArray a = new JsonArray();
		for (Object item : items) {
			if (item instanceof JsonElement) a.add((JsonElement) item);
			else a.add(String.valueOf(item));
		}
		return a;
	}

	/** A copy of the template with every {key} replaced by its value. */
	static JsonElement fill(JsonElement template, String... kv) {
		String json = BackendStandIn.GSON.toJson(template);
		for (int k = 0; k < kv.length; k += 2) {
			String value = BackendStandIn.GSON.toJson(kv[k + 1]);
			json = json.replace("{" + kv[k] + "}", value.substring(1, value.length() - 1));
		}
		return JsonParser.parseString(json);
	}

	static JsonObject loc(double lat, double lng) { return obj("latitude", lat, "longitude", lng); }
	static JsonArray strings(JsonElement source) { return source == null || source.isJsonNull() ? new JsonArray() : source.getAsJsonArray().deepCopy(); }
	long now() { return System.currentTimeMillis() + clockOffset; }
	static String iso(long ms) { return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(ISO); }
	static String human(long ms) { return ZonedDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).format(HUMAN); }
	static String money(long cents) { return String.format(Locale.GERMANY, "%.2f €", cents / 100.0); }
	String newId(String prefix) { return prefix + "-" + (++nextId); }
	String images() { return baseUrl + "images/{density}/"; }

	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static String account(String requested) { return requested == null || requested.isEmpty() ? "private" : requested.toLowerCase(Locale.ROOT); }
	static boolean isAccount(String requested, String account) { return account(requested).equals(account(account)); }
	/** Whether the item (with startMs/endMs) is still valid. */
	boolean valid(JsonObject item) { return l(item, "endMs") > now(); }

	// endregion

	// region customer, cities, cars, places

	String issueToken() {
		lastToken = "tok-" + Long.toHexString(Double.doubleToLongBits(Math.random())) + "-" + (++nextId);
		tokens.add(lastToken);
		return lastToken;
	}

	boolean isValidToken(String token) { return token != null && tokens.contains(token); }
	boolean hasBusiness() { return b(customer, "hasBusinessAccount"); }
	/** Whether the customer's trips must be billed to the business account (customer field "businessForced", e.g. set by the employer). */
	boolean businessForced() { return hasBusiness() && b(customer, "businessForced"); }
	JsonObject city(long id) { return cities.get(id); }
	JsonObject cityOfCountry(String iso) { return find(new ArrayList<>(cities.values()), "isoCountryCode", iso); }

	String countryName(String iso) {
		JsonObject city = cityOfCountry(iso);
		return city == null ? iso : s(city, "countryName");
	}

	JsonObject cityJson(JsonObject c) {
		long id = l(c, "id");
		return obj("id", id, "name", s(c, "name"), "countryName", s(c, "countryName"), "isoCountryCode", s(c, "isoCountryCode"),
				"taxCondition", s(c, "taxCondition"), "location", loc(d(c, "latitude"), d(c, "longitude")),
				"mobileBusinessAreaUrl", baseUrl + "businessarea/" + id + ".kml", "imageUrl", images() + "city_" + id + ".png",
				"callCenterPhoneNumber", s(c, "callCenterPhoneNumber"), "prolongAvailable", b(c, "prolongAvailable"),
				"faqAvailable", b(c, "faqAvailable"), "providers", strings(c.get("providers")), "migration", c.get("migration"));
	}

	boolean isAvailable(JsonObject car) { return !car.has("reservedBy"); }
	/** The car's provider: "dn" unless the seed names another (SHARE NOW cars: "c2g"). */
	static String provider(JsonObject car) { return car.has("provider") ? s(car, "provider") : "dn"; }

	List<JsonObject> carsWhere(String key, String value) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject car : cars.values()) if (value.equals(s(car, key))) result.add(car);
		return result;
	}

	JsonObject handshakeInfo(JsonObject car) {
		JsonObject hs = car.getAsJsonObject("handshake"), res = reservation;
		if (hs != null) {
			return obj("id", s(hs, "id"), "estimatedArrivalTime", iso(now() + i(hs, "etaMinutes") * MIN),
					"currentLocation", loc(d(car, "latitude") + 0.01, d(car, "longitude") - 0.01), "isTakenOver", !isAvailable(car));
		}
		if (res == null || !s(res, "carId").equals(s(car, "id")) || !b(res, "handshake")) return null;
		double km = distanceKm(d(car, "latitude"), d(car, "longitude"), d(res, "destLat"), d(res, "destLng"));
		return obj("id", "hs-" + s(res, "id"), "estimatedArrivalTime", iso(now() + Math.round(km / 25.0 * 60) * MIN),
				"currentLocation", loc(d(car, "latitude"), d(car, "longitude")), "isTakenOver", false);
	}

	JsonObject carJson(JsonObject car) {
		String fuel = s(car, "fuelType");
		double level = d(car, "fuelLevel");
		JsonObject o = obj("id", s(car, "id"), "name", s(car, "name"), "location", loc(d(car, "latitude"), d(car, "longitude")),
				"isInParkingSpace", car.has("parkingSpaceId"), "parkingSpaceId", s(car, "parkingSpaceId"), "modelName", s(car, "modelName"),
				"modelId", s(car, "modelId"), "fuelType", fuel, "tireType", s(car, "tireType"), "fuelLevelInPercent", level,
				"transmission", s(car, "transmission"), "licensePlate", s(car, "licensePlate"), "group", s(car, "group"),
				"innerCleanliness", s(car, "cleanliness"), "address", strings(car.get("address")),
				"formattedDrivePrice", money(l(car, "drivePriceCents")) + "/min", "formattedParkingPrice", money(l(car, "parkPriceCents")) + "/min",
				"formattedPaidReservationPrice", money(l(car, "parkPriceCents")) + "/min", "additionalEquipment", strings(car.get("equipment")),
				"imageUrl", images() + s(car, "modelId") + ".png", "estimatedRange", (int) Math.round(level * ("E".equals(fuel) ? 1.6 : 6.0)),
				"isCharging", b(car, "charging") && isAvailable(car), "provider", provider(car),
				"insurance", "Fully comprehensive insurance, excess " + money(75000), "handshakeInfo", handshakeInfo(car));
		if (b(car, "highDemand")) {
			o.add("specialOffer", obj("type", "high_demand", "title", "High demand",
					"reserveCondition", "This car is in high demand: it costs " + money(l(car, "drivePriceCents")) + "/min."));
		} else if (car.has("flexiblePricePercent")) {
			o.add("specialOffer", obj("type", "flexible_pricing", "title", "Special price", "reserveCondition", s(car, "name") + " drives for "
					+ money(l(car, "drivePriceCents") * (100 - i(car, "flexiblePricePercent")) / 100) + "/min instead of " + money(l(car, "drivePriceCents")) + "/min."));
		}
		return o;
	}

	/** The available cars of the list, nearest first when a position is given. */
	JsonArray carList(List<JsonObject> list, String provider, String lat, String lng) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject car : list) if (isAvailable(car) && (provider == null || provider.contains(provider(car)))) result.add(car);
		if (lat != null && lng != null) {
			double la = Double.parseDouble(lat), ln = Double.parseDouble(lng);
			result.sort((a, b) -> Double.compare(distanceKm(la, ln, d(a, "latitude"), d(a, "longitude")), distanceKm(la, ln, d(b, "latitude"), d(b, "longitude"))));
		}
		JsonArray a = new JsonArray();
		for (JsonObject car : result) a.add(carJson(car));
		return a;
	}

	JsonObject filterOptionsJson(long cityId) {
		JsonArray models = new JsonArray(), fuels = new JsonArray(), transmissions = new JsonArray(), equipment = new JsonArray(), special = new JsonArray();
		Set<String> seen = new HashSet<>();
		for (JsonObject car : carsWhere("cityId", String.valueOf(cityId))) {
			if (seen.add("m" + s(car, "modelId"))) {
				models.add(obj("id", s(car, "modelId"), "group", s(car, "group"), "name", s(car, "modelName"), "imageUrl", images() + s(car, "modelId") + ".png"));
			}
			if (seen.add("f" + s(car, "fuelType"))) fuels.add(obj("id", s(car, "fuelType")));
			if (seen.add("t" + s(car, "transmission"))) transmissions.add(obj("id", s(car, "transmission")));
			for (JsonElement e : strings(car.get("equipment"))) if (seen.add("e" + e.getAsString())) equipment.add(obj("id", e.getAsString()));
			if (b(car, "highDemand") && seen.add("high_demand")) special.add(obj("id", "high_demand"));
		}
		return obj("carModels", models, "fuelTypes", fuels, "transmissionTypes", transmissions, "specialOfferTypes", special,
				"additionalEquipmentTypes", equipment);
	}

	JsonArray parkingSpacesJson(long cityId) {
		JsonArray a = new JsonArray();
		for (JsonObject p : parkingSpaces.values()) {
			if (l(p, "cityId") != cityId) continue;
			int count = 0;
			for (JsonObject car : carsWhere("parkingSpaceId", s(p, "id"))) count += isAvailable(car) ? 1 : 0;
			a.add(obj("id", s(p, "id"), "name", s(p, "name"), "location", loc(d(p, "latitude"), d(p, "longitude")), "details", s(p, "details"),
					"address", strings(p.get("address")), "count", count, "providers", arr("dn"), "isMobilityStation", b(p, "mobilityStation")));
		}
		return a;
	}

	JsonObject stationsJson(long cityId) {
		JsonObject result = new JsonObject();
		String[][] kinds = {{"charging", "chargingStations"}, {"petrol", "petrolStations"}, {"publicTransport", "publicTransportStations"}};
		for (String[] kind : kinds) {
			JsonArray a = new JsonArray();
			for (JsonObject st : list(stations, kind[0])) {
				if (l(st, "cityId") != cityId) continue;
				JsonObject location = loc(d(st, "latitude"), d(st, "longitude"));
				a.add(kind[0].equals("publicTransport")
						? obj("id", s(st, "id"), "name", s(st, "name"), "lines", st.get("lines"), "address", s(st, "address"), "location", location)
						: obj("name", s(st, "name"), "location", location, "organization", s(st, "organization"), "address", strings(st.get("address"))));
			}
			result.add(kind[1], a);
		}
		return result;
	}

	JsonObject marketingMessageJson(JsonObject city) {
		JsonObject m = city.getAsJsonObject("marketingMessage");
		if (m == null) return null;
		long cheapest = Long.MAX_VALUE;
		for (JsonObject car : carsWhere("cityId", s(city, "id"))) cheapest = Math.min(cheapest, l(car, "drivePriceCents"));
		JsonObject o = fill(m, "drivePrice", money(cheapest == Long.MAX_VALUE ? 0 : cheapest) + "/min").getAsJsonObject();
		o.addProperty("titleImageUrl", images() + s(m, "id") + ".png");
		return o;
	}

	String businessAreaKml(JsonObject city) {
		StringBuilder coordinates = new StringBuilder();
		JsonArray area = city.getAsJsonArray("businessArea");
		for (int k = 0; k <= area.size(); k++) {
			JsonArray point = area.get(k % area.size()).getAsJsonArray();
			coordinates.append(k == 0 ? "" : " ").append(point.get(1).getAsDouble()).append(',').append(point.get(0).getAsDouble()).append(",0");
		}
		// the placemark as the app's map reads it: the area where a rental may end is "allowedParkingAreas" in the "#dn_allowed" style
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml>\n<Document>\n<Placemark>\n<name>allowedParkingAreas</name>\n"
				+ "<styleUrl>#dn_allowed</styleUrl>\n<Polygon>\n<tessellate>1</tessellate>\n<outerBoundaryIs>\n<LinearRing>\n"
				+ "<coordinates>" + coordinates + "</coordinates>\n</LinearRing>\n</outerBoundaryIs>\n</Polygon>\n</Placemark>\n</Document>\n</kml>\n";
	}

	/** Ray casting over the city's business area polygon (seed points are [latitude, longitude]). */
	boolean insideBusinessArea(JsonObject city, double lat, double lng) {
		JsonArray area = city.getAsJsonArray("businessArea");
		boolean inside = false;
		for (int k = 0, j = area.size() - 1; k < area.size(); j = k++) {
			double yi = area.get(k).getAsJsonArray().get(0).getAsDouble(), xi = area.get(k).getAsJsonArray().get(1).getAsDouble();
			double yj = area.get(j).getAsJsonArray().get(0).getAsDouble(), xj = area.get(j).getAsJsonArray().get(1).getAsDouble();
			if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside;
		}
		return inside;
	}

	JsonObject nearestPlace(double lat, double lng, double maxKm) {
		JsonObject best = null;
		for (JsonObject p : places) {
			double km = distanceKm(lat, lng, d(p, "latitude"), d(p, "longitude"));
			if (km <= maxKm) {
				best = p;
				maxKm = km;
			}
		}
		return best;
	}

	/** The address lines at a position, from the nearest known place. */
	JsonArray addressAt(double lat, double lng, long cityId) {
		JsonObject p = nearestPlace(lat, lng, 0.3);
		return p != null ? arr(s(p, "street"), s(p, "zip") + " " + s(p, "city"))
				: arr(String.format(Locale.ROOT, "%.5f, %.5f", lat, lng), s(city(cityId), "name"));
	}

	// endregion

	// region reservation

	/** Ends a reservation that was not started before its reservedUntil time; a handed-over car can be taken over once it has arrived. */
	void expireReservationIfDue() {
		if (reservation != null && "handshake_reserved".equals(s(reservation, "status")) && now() >= l(reservation, "arrivalAt")) reservation.addProperty("status", "takeover_reserved");
		if (reservation != null && s(reservation, "status").matches("(paid_)?reserved") && now() > l(reservation, "until")) closeReservation("canceled");
	}

	void closeReservation(String status) {
		JsonObject car = cars.get(s(reservation, "carId"));
		car.remove("reservedBy");
		car.addProperty("locked", true);
		reservation.addProperty("status", status);
		reservation.addProperty("endedMs", now());
		lastReservation = reservation;
		reservation = null;
	}

	boolean isDriving(JsonObject res) { return s(res, "status").matches("driving|handshake_driving|handover_driving|pre_driving"); }
	boolean isRented(JsonObject res) { return isDriving(res) || "parked".equals(s(res, "status")); }

	JsonObject reservationJson(JsonObject res) {
		if (res == null) return obj("status", "no_reservation_active", "systemTime", iso(now()));
		JsonObject car = cars.get(s(res, "carId")), city = city(l(car, "cityId"));
		JsonObject options = obj("account", obj("id", s(res, "account"), "forced", false, "readonly", isRented(res)), "insuranceActivated", b(res, "insurance"));
		if (res.has("destAddress")) options.add("destination", obj("address", s(res, "destAddress"), "handshakeActivated", b(res, "handshake")));
		JsonObject hourly = find(hourlyPackages, "id", s(res, "hourlyPackageId")), partner = find(partnerPackages, "id", s(res, "partnerId"));
		long start = l(res, "rentalAt") > 0 ? l(res, "rentalAt") : now();
		if (hourly != null) {
			options.add("package", obj("title", s(hourly, "title"), "durationInfo", i(hourly, "minutes") / 60 + " h", "expirationTime",
					iso(start + i(hourly, "minutes") * MIN), "durationMinutes", i(hourly, "minutes"), "type", "hourly_package"));
		} else if (partner != null) {
			options.add("package", obj("title", s(partner, "title"), "durationInfo", s(partner, "subtitle"), "expirationTime", iso(start + DAY),
					"durationMinutes", 1440, "type", "partner_package"));
		}
		boolean canProlong = "reserved".equals(s(res, "status")) && b(city, "prolongAvailable") && !b(res, "prolonged");
		String prolongPrice = money(l(car, "parkPriceCents") * RESERVATION_MINUTES);
		return obj("reservationId", s(res, "id"), "status", s(res, "status"), "reservationTime", iso(l(res, "reservedAt")),
				"reservedUntil", iso(l(res, "until")), "systemTime", iso(now()), "rentalTime", l(res, "rentalAt") > 0 ? iso(l(res, "rentalAt")) : null,
				"options", options, "canProlong", canProlong, "car", carJson(car),
				"prolongInfoText", canProlong ? "Extend your reservation by " + RESERVATION_MINUTES + " minutes for " + prolongPrice + "." : null,
				"prolongCancelText", b(res, "prolonged") ? "Canceling now costs " + prolongPrice + "." : null, "isPaid", b(res, "paid"),
				"paymentToken", s(res, "paymentToken"), "pinStatus", s(res, "status").endsWith("rental_ready") && !b(res, "doorOpened") ? "unavailable" : "enabled", "resetPIN", false, "isChargingDisabled", b(car, "chargingDisabled"),
				"endRentalFeeText", endRentalFeeCents(res) > 0 ? "Ending the rental here costs an extra " + money(endRentalFeeCents(res)) + "." : null);
	}

	/** The extra fee for ending the running rental where the car stands (inside its city's fee zone, e.g. an airport), else 0. */
	long endRentalFeeCents(JsonObject res) {
		JsonObject car = cars.get(s(res, "carId")), zone = city(l(car, "cityId")).getAsJsonObject("endRentalFee");
		return zone != null && isRented(res) && distanceKm(d(car, "latitude"), d(car, "longitude"), d(zone, "latitude"), d(zone, "longitude")) <= d(zone, "radiusKm")
				? l(zone, "cents") : 0;
	}

	JsonObject optionsJson(JsonObject res) {
		JsonObject car = cars.get(s(res, "carId"));
		boolean rented = isRented(res), hourlySelected = res.has("hourlyPackageId"), partnerSelected = res.has("partnerId");
		JsonArray favs = new JsonArray(), previous = new JsonArray(), hourly = new JsonArray(), partners = new JsonArray();
		for (JsonObject f : favorites) favs.add(obj("title", s(f, "title"), "address", s(f, "address"), "location", loc(d(f, "latitude"), d(f, "longitude"))));
		for (JsonObject t : trips.subList(0, Math.min(3, trips.size()))) {
			previous.add(obj("address", s(t, "endAddress"), "location", loc(d(t, "endLatitude"), d(t, "endLongitude"))));
		}
		JsonObject destination = obj("favorites", favs, "previous", previous, "readOnly", false, "handshake", obj("readOnly", !rented, "active", b(res, "handshake")));
		if (res.has("destAddress")) {
			destination.add("current", obj("address", s(res, "destAddress"), "location", loc(d(res, "destLat"), d(res, "destLng")),
					"infoMessage", b(res, "handshake") ? "The next customer can reserve this car at your destination." : null));
		}
		for (JsonObject p : hourlyPackages) {
			hourly.add(obj("id", s(p, "id"), "title", s(p, "title"), "description", s(p, "description"), "selected", s(p, "id").equals(s(res, "hourlyPackageId"))));
		}
		for (JsonObject p : partnerPackages) {
			boolean selected = s(p, "id").equals(s(res, "partnerId"));
			JsonArray partnerOptions = new JsonArray();
			for (JsonObject option : list(p, "options")) {
				partnerOptions.add(obj("id", s(option, "id"), "title", s(option, "title"), "selected", selected && s(option, "id").equals(s(res, "partnerOptionId"))));
			}
			partners.add(obj("id", s(p, "id"), "title", s(p, "title"), "subtitle", s(p, "subtitle"), "description", s(p, "description"),
					"legalInfo", s(p, "legalInfo"), "imageUrl", images() + s(p, "id") + ".png", "options", partnerOptions, "selected", selected));
		}
		JsonArray payment = arr(obj("id", "per_minute", "title", "Pay per minute", "subtitle", money(l(car, "drivePriceCents")) + "/min",
						"selected", !hourlySelected && !partnerSelected),
				obj("id", "hourly_packages", "title", "Hourly package", "subtitle", hourlySelected ? s(find(hourlyPackages, "id", s(res, "hourlyPackageId")), "title")
						: "none", "selected", hourlySelected),
				obj("id", "partner_packages", "title", "Partner package", "subtitle", partnerSelected ? s(find(partnerPackages, "id", s(res, "partnerId")), "title")
						: "none", "selected", partnerSelected));
		JsonObject insurance = templates.getAsJsonObject("insurance").deepCopy();
		for (Map.Entry<String, JsonElement> e : obj("readOnly", rented, "selected", b(res, "insurance"), "price", money(INSURANCE_CENTS) + " per trip",
				"imageUrl", images() + "insurance.png").entrySet()) insurance.add(e.getKey(), e.getValue());
		return obj("destination", destination, "currentAccount", obj("id", s(res, "account"), "forced", !hasBusiness() || businessForced()),
				"hourlyPackages", obj("readOnly", rented, "items", hourly, "legalInfo", "Packages include 200 km; every further km costs " + money(29) + "."),
				"partnerPackages", obj("readOnly", rented, "items", partners), "insurance", insurance, "paymentOptions", payment,
				"pricingDetails", s(car, "modelName") + ": " + money(l(car, "drivePriceCents")) + "/min driving, " + money(l(car, "parkPriceCents")) + "/min parking. All %s",
				"pricingLinkText", "Prices");
	}

	String newAction(String type, String message) {
		String id = newId("act");
		actions.put(id, obj("id", id, "type", type, "pending", actionPendingPolls, "message", message));
		return id;
	}

	JsonObject actionStatusJson(JsonObject action) {
		int pending = i(action, "pending");
		action.addProperty("pending", Math.max(0, pending - 1));
		return pending > 0 ? obj("status", "pending", "message", "Waiting for the car to answer …") : obj("status", "success", "message", s(action, "message"));
	}

	/** Uses up to {@code minutes} of the items' remainingMinutes (or remainingCents) and returns what is left. */
	private long useUp(List<JsonObject> items, String account, String key, long amount) {
		for (JsonObject item : items) {
			if (amount <= 0 || !isAccount(account, s(item, "account")) || !valid(item)) continue;
			long use = Math.min(amount, l(item, key));
			item.addProperty(key, l(item, key) - use);
			amount -= use;
		}
		return amount;
	}

	/** Ends the running rental: a trip with its minutes and price is written and the car is free again. */
	JsonObject finishRental() {
		JsonObject res = reservation, car = cars.get(s(res, "carId"));
		String account = s(res, "account");
		long end = now(), minutes = Math.max(1, (end - l(res, "rentalAt") + MIN - 1) / MIN), uncovered = minutes, cents = 0;
		double km = Math.round(distanceKm(d(res, "startLat"), d(res, "startLng"), d(car, "latitude"), d(car, "longitude")) * 13) / 10.0;
		car.addProperty("fuelLevel", Math.max(0, d(car, "fuelLevel") - Math.round(km * 0.8)));
		JsonArray address = addressAt(d(car, "latitude"), d(car, "longitude"), l(car, "cityId"));
		car.add("address", address);
		car.remove("parkingSpaceId");
		JsonObject hourly = find(hourlyPackages, "id", s(res, "hourlyPackageId"));
		if (hourly != null) {
			cents = l(hourly, "priceCents");
			uncovered = Math.max(0, minutes - i(hourly, "minutes"));
		} else {
			uncovered = useUp(packages, account, "remainingMinutes", useUp(bonusMinutes, account, "remainingMinutes", uncovered));
		}
		cents = useUp(monetary, account, "remainingCents", cents + uncovered * l(car, "drivePriceCents") + (b(res, "insurance") ? INSURANCE_CENTS : 0)
				+ endRentalFeeCents(res));
		JsonObject trip = obj("id", newId("trip"), "carName", s(car, "modelName"), "group", s(car, "group"), "account", account,
				"startMs", l(res, "rentalAt"), "endMs", end, "minutes", minutes, "km", km, "priceCents", cents, "startAddress", s(res, "startAddress"),
				"endAddress", address.get(0).getAsString() + ", " + address.get(1).getAsString(), "endLatitude", d(car, "latitude"), "endLongitude", d(car, "longitude"));
		trips.add(0, trip);
		res.addProperty("tripId", s(trip, "id"));
		closeReservation("rental_finished");
		return trip;
	}

	JsonObject tripJson(JsonObject t) {
		return obj("id", s(t, "id"), "car", obj("name", s(t, "carName"), "group", s(t, "group")), "duration", String.valueOf(i(t, "minutes")),
				"distance", String.format(Locale.GERMANY, "%.1f km", d(t, "km")), "start", obj("time", human(l(t, "startMs")), "address", s(t, "startAddress")),
				"end", obj("time", human(l(t, "endMs")), "address", s(t, "endAddress")), "account", s(t, "account"),
				"formattedDraftPrice", money(l(t, "priceCents")), "invoiceUrl", baseUrl + "invoices/" + s(t, "id") + ".pdf");
	}

	// endregion

	// region crm

	/** The sum of {@code key} over the account's valid items whose {@code filterKey} is {@code filter} (or all for null). */
	long sum(List<JsonObject> items, String account, String key, String filterKey, String filter) {
		long sum = 0;
		for (JsonObject o : items) if (isAccount(account, s(o, "account")) && valid(o) && (filter == null || filter.equals(s(o, filterKey)))) sum += l(o, key);
		return sum;
	}

	long bonusLeft(String account) { return sum(bonusMinutes, account, "remainingMinutes", null, null); }
	long packageLeft(String account) { return sum(packages, account, "remainingMinutes", null, null); }
	long creditsLeft(String account, String source) { return sum(monetary, account, "remainingCents", "source", source); }

	JsonObject crmUserJson(boolean exactTarget) {
		String country = s(customer, "country");
		JsonArray roaming = new JsonArray();
		Set<String> countries = new LinkedHashSet<>();
		for (JsonObject c : cities.values()) countries.add(s(c, "isoCountryCode"));
		for (String iso : countries) if (!iso.equals(country)) roaming.add(drivingStatus(iso));
		return obj("name", s(customer, "firstName") + " " + s(customer, "lastName"),
				"accounts", obj("private", accountItems("private"), "business", hasBusiness() ? accountItems("business") : null),
				"additionalFeatures", obj("packages", !offers.isEmpty(), "vouchers", !vouchers.isEmpty()),
				"dlcsStatus", obj("tenant", drivingStatus(country), "roaming", roaming), "exactTargetInfo", exactTarget ? obj("subscriberKey", s(customer, "uuid")) : null,
				"isInsurancePrepaid", b(customer, "insurancePrepaid"), "recommendWith", "bonus_minutes", "hasBusinessBilling", hasBusiness(),
				"prebookingCarUrl", customer.get("prebookingCarUrl"), "freeCar2GoRegistration", customer.get("freeCar2GoRegistration"), "migration", customer.get("migration"));
	}

	private JsonObject drivingStatus(String iso) {
		JsonObject own = customer.has("drivingLicenseStatuses") ? customer.getAsJsonObject("drivingLicenseStatuses").getAsJsonObject(iso) : null;
		return own != null ? obj("id", iso, "name", countryName(iso), "value", s(own, "value"), "provider", "DriveNow", "invalidMessage", s(own, "invalidMessage"))
				: obj("id", iso, "name", countryName(iso), "value", s(customer, "drivingLicenseStatus"), "provider", "DriveNow");
	}

	private JsonArray accountItems(String account) {
		int tripCount = 0, running = 0;
		for (JsonObject t : trips) tripCount += isAccount(account, s(t, "account")) ? 1 : 0;
		for (JsonObject p : packages) running += isAccount(account, s(p, "account")) && valid(p) && i(p, "remainingMinutes") > 0 ? 1 : 0;
		return arr(obj("type", "last_trips", "name", "Last trips", "details", tripCount + " trips"),
				obj("type", "minute_credits", "name", "Minutes credits", "details", (bonusLeft(account) + packageLeft(account)) + " min"),
				obj("type", "bonus_minutes", "name", "Bonus minutes", "details", bonusLeft(account) + " min"),
				obj("type", "packages", "name", "Packages", "details", running + " running"),
				obj("type", "monetary_credits", "name", "Credits", "details", money(creditsLeft(account, null))));
	}

	/** Splits the account's items into current (valid, something left) and expired ones. */
	private JsonObject history(List<JsonObject> items, String account, String leftKey, String source, java.util.function.BiFunction<JsonObject, Boolean, JsonObject> json) {
		JsonArray current = new JsonArray(), expired = new JsonArray();
		for (JsonObject o : items) {
			if (!isAccount(account, s(o, "account")) || (source != null && !source.equals(s(o, "source")))) continue;
			boolean isCurrent = valid(o) && l(o, leftKey) > 0;
			(isCurrent ? current : expired).add(json.apply(o, isCurrent));
		}
		return obj("current", current, "expired", expired);
	}

	private long daysLeft(JsonObject o) { return Math.max(0, (l(o, "endMs") - now()) / DAY); }

	JsonObject packagesHistoryJson(String account) {
		JsonObject o = history(packages, account, "remainingMinutes", null, (p, current) -> {
			JsonObject offer = find(offers, "id", s(p, "offerId"));
			boolean saver = "saver".equals(s(offer, "category"));
			String state = s(p, "state");
			return obj("id", s(p, "id"), "category", s(offer, "category"), "name", s(offer, "name"), "nameFormatted", s(offer, "name"),
					"description", s(offer, "description"), "totalMinutes", i(offer, "totalMinutes"), "remainingMinutes", i(p, "remainingMinutes"),
					"remainingDays", daysLeft(p), "startDate", iso(l(p, "startMs")), "endDate", iso(l(p, "endMs")),
					"canCancel", current ? saver && "running".equals(state) : null, "canChange", current ? false : null,
					"subscriptionState", current && saver ? state : null,
					"additionalInfo", current && saver ? ("canceled".equals(state) ? "Ends on " + human(l(p, "endMs")) : "Renews every 30 days") : null);
		});
		o.addProperty("detailsText", "Package minutes are used before you pay per minute.");
		return o;
	}

	JsonObject monetaryItemsJson(String account, String source) {
		JsonObject o = history(monetary, account, "remainingCents", source, (m, current) -> obj("id", s(m, "id"), "name", s(m, "name"),
				"totalAmount", money(l(m, "totalCents")), "remainingAmount", money(l(m, "remainingCents")), "remainingDays", daysLeft(m),
				"startDate", iso(l(m, "startMs")), "endDate", iso(l(m, "endMs"))));
		o.addProperty("detailsText", "Credits are used before your payment method is charged.");
		o.addProperty("currentTotalAmount", money(creditsLeft(account, source)));
		return o;
	}

	JsonObject bonusMinutesJson(String account) {
		JsonObject o = history(bonusMinutes, account, "remainingMinutes", null, (bm, current) -> obj("category", s(bm, "category"),
				"categoryTitle", s(bm, "categoryTitle"), "name", s(bm, "name"), "startDate", iso(l(bm, "startMs")), "endDate", iso(l(bm, "endMs")),
				"remainingDays", daysLeft(bm), "remainingMinutes", i(bm, "remainingMinutes"), "totalMinutes", i(bm, "totalMinutes")));
		o.addProperty("detailsText", "Bonus minutes are used first.");
		return o;
	}

	JsonObject offersJson() {
		boolean runningSaver = find(packages, "state", "running") != null;
		JsonObject groups = templates.getAsJsonObject("offerGroups").deepCopy();
		for (JsonObject o : offers) {
			boolean blocked = "saver".equals(s(o, "category")) && runningSaver;
			JsonObject group = groups.getAsJsonObject(s(o, "category"));
			if (!group.has("items")) group.add("items", new JsonArray());
			group.getAsJsonArray("items").add(obj("id", s(o, "id"), "name", s(o, "name"), "nameFormatted", s(o, "name"), "description", s(o, "description"),
					"totalMinutes", i(o, "totalMinutes"), "price", money(l(o, "priceCents")), "pricePerMinute", money(Math.round(l(o, "priceCents") / d(o, "totalMinutes"))) + "/min",
					"additionalInfo", "Valid for " + i(o, "daysOfValidity") + " days", "daysOfValidity", i(o, "daysOfValidity"), "canBookForPrivate", !blocked,
					"canBookForBusiness", !blocked && hasBusiness() && b(o, "business"), "bookingNotAvailableMessage", blocked ? "You already have a running saver package." : null));
		}
		groups.addProperty("detailsText", "Packages are valid in all cities.");
		return groups;
	}

	JsonObject creditsOverviewJson(String account, boolean minutes) {
		if (minutes) {
			return obj("totalAmount", (bonusLeft(account) + packageLeft(account)) + " min", "items", arr(
					obj("type", "bonus_minutes", "name", "Bonus minutes", "details", bonusLeft(account) + " min"),
					obj("type", "packages", "name", "Packages", "details", packageLeft(account) + " min")));
		}
		return obj("totalAmount", money(creditsLeft(account, null)), "items", arr(
				obj("type", "vouchers_credits", "name", "Vouchers", "details", money(creditsLeft(account, "voucher"))),
				obj("type", "package_credits", "name", "Credit packages", "details", money(creditsLeft(account, "package")))));
	}

	// endregion

	// region Google web APIs

	String placeDescription(JsonObject p) {
		String tail = s(p, "street") + ", " + s(p, "zip") + " " + s(p, "city") + ", " + s(p, "country");
		return s(p, "street").startsWith(s(p, "name")) ? tail : s(p, "name") + ", " + tail;
	}

	JsonObject placeResultJson(JsonObject p) {
		String street = s(p, "street");
		int blank = street.lastIndexOf(' ');
		boolean numbered = blank > 0 && Character.isDigit(street.charAt(blank + 1));
		JsonArray components = new JsonArray();
		if (numbered) components.add(component(street.substring(blank + 1), street.substring(blank + 1), "street_number"));
		components.add(component(numbered ? street.substring(0, blank) : street, numbered ? street.substring(0, blank) : street, "route"));
		components.add(component(s(p, "city"), s(p, "city"), "locality", "political"));
		JsonObject country = find(new ArrayList<>(cities.values()), "countryName", s(p, "country"));
		components.add(component(s(p, "country"), country == null ? s(p, "country") : s(country, "isoCountryCode"), "country", "political"));
		components.add(component(s(p, "zip"), s(p, "zip"), "postal_code"));
		return obj("place_id", s(p, "placeId"), "name", s(p, "name"), "formatted_address", street + ", " + s(p, "zip") + " " + s(p, "city") + ", " + s(p, "country"),
				"address_components", components, "geometry", obj("location", latLng(new double[]{d(p, "latitude"), d(p, "longitude")})));
	}

	private static JsonObject component(String longName, String shortName, Object... types) {
		return obj("long_name", longName, "short_name", shortName, "types", arr(types));
	}

	JsonObject predictionsJson(String input, double[] near) {
		String needle = input == null ? "" : input.trim().toLowerCase(Locale.ROOT);
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject p : places) if (!needle.isEmpty() && placeDescription(p).toLowerCase(Locale.ROOT).contains(needle)) hits.add(p);
		if (near != null) {
			hits.sort((a, b) -> Double.compare(distanceKm(near[0], near[1], d(a, "latitude"), d(a, "longitude")), distanceKm(near[0], near[1], d(b, "latitude"), d(b, "longitude"))));
		}
		JsonArray predictions = new JsonArray();
		for (JsonObject p : hits) {
			String description = placeDescription(p), type = s(p, "type");
			JsonArray terms = new JsonArray();
			int offset = 0;
			for (String term : description.split(", ")) {
				terms.add(obj("offset", offset, "value", term));
				offset += term.length() + 2;
			}
			JsonArray types = type.equals("route") ? arr(type) : arr(type, type.equals("point_of_interest") ? "establishment" : "point_of_interest");
			predictions.add(obj("place_id", s(p, "placeId"), "description", description, "terms", terms, "types", types,
					"matched_substrings", arr(obj("length", needle.length(), "offset", description.toLowerCase(Locale.ROOT).indexOf(needle)))));
		}
		return obj("predictions", predictions, "status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
	}

	JsonObject geocodeJson(double lat, double lng) {
		JsonObject p = nearestPlace(lat, lng, 1.0);
		return obj("results", p == null ? arr() : arr(placeResultJson(p)), "status", p == null ? "ZERO_RESULTS" : "OK");
	}

	/** A block-shaped route: first along the latitude, then along the longitude. */
	JsonObject directionsJson(double[] from, double[] to, String mode) {
		boolean walking = "walking".equalsIgnoreCase(mode);
		double[][] points = {from, {to[0], from[1]}, to};
		JsonArray steps = new JsonArray();
		int meters = 0, seconds = 0;
		for (int k = 0; k < 2; k++) {
			int m = (int) Math.round(distanceKm(points[k][0], points[k][1], points[k + 1][0], points[k + 1][1]) * 1000), sec = (int) Math.round(m / (walking ? 1.3 : 8.3));
			meters += m;
			seconds += sec;
			steps.add(obj("distance", textValue(m), "duration", obj("text", sec / 60 + " min", "value", sec), "travel_mode", walking ? "WALKING" : "DRIVING",
					"polyline", obj("points", encodePolyline(points[k], points[k + 1])), "start_location", latLng(points[k]), "end_location", latLng(points[k + 1])));
		}
		JsonObject fromPlace = nearestPlace(from[0], from[1], 1.0), toPlace = nearestPlace(to[0], to[1], 1.0);
		JsonObject leg = obj("distance", textValue(meters), "duration", obj("text", Math.max(1, seconds / 60) + " min", "value", seconds),
				"start_address", fromPlace == null ? from[0] + "," + from[1] : placeDescription(fromPlace),
				"end_address", toPlace == null ? to[0] + "," + to[1] : placeDescription(toPlace), "start_location", latLng(from), "end_location", latLng(to), "steps", steps);
		JsonObject bounds = obj("northeast", latLng(new double[]{Math.max(from[0], to[0]), Math.max(from[1], to[1])}),
				"southwest", latLng(new double[]{Math.min(from[0], to[0]), Math.min(from[1], to[1])}));
		return obj("routes", arr(obj("bounds", bounds, "legs", arr(leg), "overview_polyline", obj("points", encodePolyline(points)))), "status", "OK");
	}

	private static JsonObject textValue(int meters) {
		return obj("text", meters < 1000 ? meters + " m" : String.format(Locale.ROOT, "%.1f km", meters / 1000.0), "value", meters);
	}

	private static JsonObject latLng(double[] p) { return obj("lat", p[0], "lng", p[1]); }

	/** Google's encoded polyline format: zig-zag coded deltas of 1e-5 degrees in 5-bit chunks offset by 63. */
	static String encodePolyline(double[]... points) {
		StringBuilder sb = new StringBuilder();
		long[] previous = {0, 0};
		for (double[] p : points) {
			for (int k = 0; k < 2; k++) {
				long value = Math.round(p[k] * 1e5), delta = value - previous[k], v = delta < 0 ? ~(delta << 1) : delta << 1;
				previous[k] = value;
				for (; v >= 0x20; v >>= 5) sb.append((char) ((0x20 | (v & 0x1f)) + 63));
				sb.append((char) (v + 63));
			}
		}
		return sb.toString();
	}

	// endregion
}
