/*
 * Adapts Google Places REST results into the app's Place and AutocompletePrediction models,
 * wrapping each result through a model constructor.
 */
package com.dn.drivenow.util.wrapper;

import com.dn.drivenow.model.places.AutocompletePrediction;
import com.dn.drivenow.model.places.Place;
import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompletePrediction;
import com.draledor.common.restservice.googleapi.places.model.PlaceResult;

import java.util.ArrayList;
import java.util.List;

public class GooglePlacesWrapperUtils {

    public static Place wrapAddressLookupResult(List<PlaceResult> placeResults) {
        // Null or empty lookups yield null, so callers must check for it. Otherwise only the first
        // result is kept and any further results are dropped.
        if (placeResults == null || placeResults.size() == 0) {
            return null;
        } else {
            return new Place(placeResults.get(0));
        }
    }

    public static List<AutocompletePrediction> wrapAutocompletePredictions(
            List<PlaceAutocompletePrediction> placeAutocompletePredictions) {
        List<AutocompletePrediction> autocompletePredictions = new ArrayList<>();
        // Output keeps input order, and a null input list throws NullPointerException in the
        // for-each.
        for (PlaceAutocompletePrediction prediction : placeAutocompletePredictions) {
            autocompletePredictions.add(new AutocompletePrediction(prediction));
        }
        return autocompletePredictions;
    }

    public static Place wrapPlaceResult(PlaceResult placeResult) {
        return new Place(placeResult);
    }
}
