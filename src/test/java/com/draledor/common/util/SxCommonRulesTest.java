package com.draledor.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draledor.common.model.SxCoDamageList;
import com.draledor.common.restservice.serialization.ISO8601CalendarMarshaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

/** The rules of ISO8601CalendarMarshaller, SxValidator, SxStringUtils and SxCoDamageList. */
public class SxCommonRulesTest {

	@Test
	public void iso8601DatesParseFormatAndRoundTrip() {
		Calendar goodbye = ISO8601CalendarMarshaller.getDateFromString("2020-02-29T23:00:00+01:00");
		assertEquals(1583013600000L, goodbye.getTimeInMillis());
		assertEquals("2020-02-29T23:00:00+01:00", ISO8601CalendarMarshaller.getFormattedDate(goodbye));

		assertNull(ISO8601CalendarMarshaller.getDateFromString(""));
		assertNull(ISO8601CalendarMarshaller.getDateFromString(null));
		assertNull(ISO8601CalendarMarshaller.getFormattedDate(null));

		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.setTimeInMillis(0);
		Gson gson = new GsonBuilder().registerTypeAdapter(GregorianCalendar.class, new ISO8601CalendarMarshaller()).create();
		String json = gson.toJson(utc, GregorianCalendar.class);
		assertEquals("\"1970-01-01T00:00:00+00:00\"", json);
		assertEquals(0L, gson.fromJson(json, GregorianCalendar.class).getTimeInMillis());
	}

	@Test(expected = RuntimeException.class)
	public void iso8601RefusesAMalformedDate() {
		ISO8601CalendarMarshaller.getDateFromString("29.02.2020 23:00");
	}

	@Test
	public void emailValidation() {
		assertTrue(SxValidator.isValidEmail("driver@example.com"));
		assertTrue(SxValidator.isValidEmail("a.b@sub.example.de"));
		assertFalse(SxValidator.isValidEmail("driver@example"));
		assertFalse(SxValidator.isValidEmail("driver.example.com"));
		assertFalse(SxValidator.isValidEmail("driver@example.c"));
		assertFalse(SxValidator.isValidEmail("driver@example.COM"));
		assertFalse(SxValidator.isValidEmail(""));
	}

	@Test
	public void coordinatesAreWrittenWithADotWhateverTheLocale() {
		Locale previous = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("48.137154,11.576124", SxStringUtils.getStringValue(48.137154, 11.576124));
			assertEquals("-33.868820", SxStringUtils.getLatLongStringFormat(-33.86882f));
		} finally {
			Locale.setDefault(previous);
		}
	}

	@Test
	public void damageListParsesFromTheServersJson() {
		SxCoDamageList damages = new Gson().fromJson("[{\"damageNumber\":3,\"damageType\":\"SCRATCH\",\"vehicleSide\":\"LEFT\","
				+ "\"scanIds\":[11,12]},{\"damageNumber\":4,\"vehiclePart\":\"DOOR\"}]", SxCoDamageList.class);

		assertEquals(2, damages.size());
		assertEquals("SCRATCH", damages.get(0).getDamageType());
		assertEquals(12L, damages.get(0).getScanIds()[1]);
		assertEquals("DOOR", damages.get(1).getVehiclePart());
	}
}
