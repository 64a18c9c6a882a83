/*
 * Builds configured Gson instances: createGson applies an optional date format, registers each
 * supplied adapter against its class key and writes nulls only on request, while
 * createStandardGson supplies the default adapters for SxDnLatLng and calendars.
 */
package com.dn.drivenow.appkit.util;

import com.dn.drivenow.appkit.model.SxDnLatLng;
import com.dn.drivenow.appkit.serialization.SxDnLatLngMarshaller;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draledor.common.restservice.serialization.ISO8601CalendarMarshaller;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class GsonFactory {

    public static Gson createGson(boolean serializeNull,
                                  HashMap<Class, Object> typeAdapters, String dataFormat) {

        GsonBuilder builder = new GsonBuilder();

        // A null or empty format leaves Gson's default date handling unchanged.
        if (dataFormat != null && !dataFormat.isEmpty()) {
            builder.setDateFormat(dataFormat);
        }

        // typeAdapters must be non-null, or keySet throws a NullPointerException.
        ArrayList<Class> keys = new ArrayList<>(typeAdapters.keySet());

        for (Class pojoClass : keys) {
            builder.registerTypeAdapter(pojoClass, typeAdapters.get(pojoClass));
        }

        /* Null values are only written to the json when requested */
        if (serializeNull) {
            builder.serializeNulls();
        }

        return builder.create();
    }

    public static Gson createStandardGson() {
        HashMap<Class, Object> typeAdapters = new HashMap<>();

        ISO8601CalendarMarshaller calendarMarshaller = new ISO8601CalendarMarshaller();

        typeAdapters.put(SxDnLatLng.class, new SxDnLatLngMarshaller());

        // One marshaller instance serves both keys because registerTypeAdapter matches only the
        // exact declared type, so Calendar and GregorianCalendar fields each need an entry.
        typeAdapters.put(GregorianCalendar.class, calendarMarshaller);
        typeAdapters.put(Calendar.class, calendarMarshaller);

        // Null fields are left out of the standard output.
        return createGson(false, typeAdapters, "yyyy-MM-dd'T'HH:mm:sssZ");
    }
}
