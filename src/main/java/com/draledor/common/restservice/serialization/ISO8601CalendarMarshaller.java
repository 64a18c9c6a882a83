/*
 * Converts Calendar values to and from ISO-8601 strings with a colon-separated zone offset, acting
 * as a Gson serializer and deserializer. Both Gson methods delegate to the static helpers, which
 * can also be called directly.
 */
package com.draledor.common.restservice.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.ZonedDateTime;

public class ISO8601CalendarMarshaller implements JsonSerializer<Calendar>, JsonDeserializer<Calendar> {

    public static Calendar getDateFromString(String date) {
        // A null or empty string yields null rather than a parse error; other text must parse as a
        // zoned ISO date-time.
        if ((date != null) && (!date.isEmpty())) {
            return DateTimeUtils.toGregorianCalendar(ZonedDateTime.parse(date));
        } else {
            return null;
        }
    }

    public static String getFormattedDate(Calendar date) {
        if (date == null) {
            return null;
        }
        // The pattern gives 24 characters: 19 for the date and time, then a sign and four offset
        // digits, so index 22 falls between offset hours and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Formatting in the calendar's own zone keeps its offset instead of the device default.
        dateFormat.setTimeZone(date.getTimeZone());
        String dateString = dateFormat.format(date.getTime());
        // Insert a colon into the zone offset, e.g. +0100 becomes +01:00
        return String.format("%s:%s", dateString.substring(0, 22), dateString.substring(22));
    }

    @Override
    public Calendar deserialize(JsonElement jelement, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        return getDateFromString(jelement.getAsString());
    }

    @Override
    public JsonElement serialize(Calendar src, Type type, JsonSerializationContext jsc) {
        return new JsonPrimitive(getFormattedDate(src));
    }
}
