package com.draledor.common.restservice.googleapi.geocode.model

// The result types of Google's geocoding API that a reverse geocode may be restricted to
enum class PlaceResultType(val apiName: String) {
    STREET_ADDRESS("street_address"),
    ROUTE("route")
}
