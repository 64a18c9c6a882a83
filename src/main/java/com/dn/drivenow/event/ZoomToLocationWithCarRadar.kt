/*
 * Carries one non-null Location that a car radar zoom targets.
 */
package com.dn.drivenow.event

import android.location.Location

class ZoomToLocationWithCarRadar(val location: Location)
