/*
 * Data class pairing a GoogleApiAvailability instance with an integer status; equality compares
 * both fields.
 */
package com.dn.drivenow.event

import com.google.android.gms.common.GoogleApiAvailability

data class GooglePlayServicesDoShowEvent(
        val googleApiAvailability: GoogleApiAvailability,
        val status: Int)
