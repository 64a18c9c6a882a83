package com.dn.drivenow.appkit.model

import java.util.Calendar

/**
 * Data class equality covers every field, id included, so identical search criteria with different
 * ids are unequal.
 */
data class SxDnCarRadar(
    val id: String? = null,

    /**
     * The location to search.
     */
    var location: SxDnLocation,

    /**
     * The radius to search.
     */
    var radius: Int,

    /**
     * The city id.
     */
    var cityId: String,

    /**
     * The start time of the search. Optional.
     */
    var startTime: Calendar? = null,

    /**
     * The filter options to use in the search. Optional.
     */
    var selectedFilterOptions: SxDnFilterOptionsWithFuelLevelRange? = null,
)
