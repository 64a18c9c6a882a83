/*
 * One autocomplete prediction parsed by Gson. Offsets in its nested types point into description.
 */
package com.draledor.common.restservice.googleapi.places.model

import com.google.gson.annotations.SerializedName

data class PlaceAutocompletePrediction(
        @SerializedName("place_id") val id: String,
        val description: String,
        @SerializedName("matched_substrings") val matchedSubstrings: List<MatchedSubstring>,
        val terms: List<Term>,
        val types: List<Type>
) {
    /**
     * Marks a matched span of description. For "Main Street, Springfield", offset 0 and length 4
     * cover "Main". The default of 0 applies only when the object is built from Kotlin code.
     */
    data class MatchedSubstring(val length: Int, val offset: Int = 0)

    /**
     * SerializedName ties each JSON tag string to a constant, so the constant names can differ
     * from the tags.
     */
    enum class Type {
        @SerializedName("route")
        ROUTE,
        @SerializedName("locality")
        LOCALITY,
        @SerializedName("sublocality")
        SUBLOCALITY,
        @SerializedName("political")
        POLITICAL,
        @SerializedName("country")
        COUNTRY,
        @SerializedName("postal_code")
        POSTAL_CODE,
        @SerializedName("point_of_interest")
        POI,
        @SerializedName("establishment")
        ESTABLISHMENT,
        @SerializedName("administrative_area_level_1")
        ADMINISTRATIVE_AREA_1,
        @SerializedName("administrative_area_level_2")
        ADMINISTRATIVE_AREA_2,
        @SerializedName("administrative_area_level_3")
        ADMINISTRATIVE_AREA_3,
        @SerializedName("street_number")
        STREET_NUMBER
    }

    /**
     * One piece of description with its start index. For example, "Springfield" in "Main Street,
     * Springfield" has offset 13.
     */
    data class Term(val offset: Int, val value: String)
}
