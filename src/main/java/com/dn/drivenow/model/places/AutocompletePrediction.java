package com.dn.drivenow.model.places;

import com.draledor.common.restservice.googleapi.places.model.PlaceAutocompletePrediction;

import java.util.List;

/** A place that Google's autocomplete suggests for a search input. */
public class AutocompletePrediction {

    public final String id;
    public final String name;
    public final String description;

    public AutocompletePrediction(PlaceAutocompletePrediction prediction) {
        this.id = prediction.getId();
        this.description = prediction.getDescription();
        this.name = getMainText(prediction);
    }

    /** The place's own name: the prediction's first term, or the whole description when it has no terms. */
    private static String getMainText(PlaceAutocompletePrediction prediction) {
        List<PlaceAutocompletePrediction.Term> terms = prediction.getTerms();
        if (terms != null && !terms.isEmpty() && terms.get(0) != null) {
            return terms.get(0).getValue();
        }
        return prediction.getDescription();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
