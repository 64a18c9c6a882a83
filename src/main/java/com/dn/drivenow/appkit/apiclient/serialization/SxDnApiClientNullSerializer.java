/*
 * A variant of the API client whose createGson override supplies the Gson that the inherited
 * converter factory uses.
 */
package com.dn.drivenow.appkit.apiclient.serialization;

import com.dn.drivenow.appkit.apiclient.SxDnApiClient;
import com.dn.drivenow.appkit.apiclient.serviceconfig.DnServiceConfig;
import com.dn.drivenow.appkit.serialization.SxDnLatLngMarshaller;
import com.dn.drivenow.appkit.util.GsonFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.draledor.common.restservice.serialization.ISO8601CalendarMarshaller;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class SxDnApiClientNullSerializer<Endpoint> extends SxDnApiClient<Endpoint> {


    public SxDnApiClientNullSerializer(Class<Endpoint> role, DnServiceConfig config) {
        super(role, config);
    }

    @Override
    public Gson createGson() {
        ISO8601CalendarMarshaller calendarMarshaller = new ISO8601CalendarMarshaller();
        // One ISO8601CalendarMarshaller instance is registered under both Calendar and
        // GregorianCalendar, so fields declared as either type use it; LatLng gets its own
        // marshaller.
        HashMap<Class, Object> adapters = new HashMap<>();
        adapters.put(LatLng.class, new SxDnLatLngMarshaller());
        adapters.put(GregorianCalendar.class, calendarMarshaller);
        adapters.put(Calendar.class, calendarMarshaller);
        // Unlike the base createStandardGson, this passes true, the adapter map and a pattern
        // explicitly to GsonFactory.createGson.
        return GsonFactory.createGson(true, adapters, "yyyy-MM-dd'T'HH:mm:sssZ");
    }
}
