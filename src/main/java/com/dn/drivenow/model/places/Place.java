package com.dn.drivenow.model.places;

import com.draledor.common.restservice.googleapi.places.model.GoogleAddressComponent;
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompletePrediction;
import com.draledor.common.restservice.googleapi.places.model.PlaceResult;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A place looked up at Google's places/geocoding API: its address and location. */
public class Place {

    public final String address;
    public final LatLng location;
    public final List<GoogleAddressComponent> addressComponents;

    public Place(PlaceResult placeResult) {
        this.address = placeResult.getAddress();
        this.location = placeResult.getGeometry() == null ? null : placeResult.getGeometry().getLocation();
        this.addressComponents = placeResult.getAddressComponents() == null
                ? Collections.<GoogleAddressComponent>emptyList()
                : new ArrayList<>(placeResult.getAddressComponents());
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Whether the address names a house number (a destination has to be that precise). */
    public boolean hasStreetNumber() {
        for (GoogleAddressComponent component : addressComponents) {
            if (component.getTypes() != null
                    && component.getTypes().contains(PlaceAutocompletePrediction.Type.STREET_NUMBER)) {
                return true;
            }
        }
        return false;
    }
}
