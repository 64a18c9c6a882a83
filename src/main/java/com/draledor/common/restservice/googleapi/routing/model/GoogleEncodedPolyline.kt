/*
 * Holds a polyline's encoded points string, as GoogleRoute's overview uses.
 */
package com.draledor.common.restservice.googleapi.routing.model

data class GoogleEncodedPolyline(
        val points: String
)
