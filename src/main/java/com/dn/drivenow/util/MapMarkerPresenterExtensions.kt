package com.dn.drivenow.util

/**
 * Map items (cars, parking spaces, stations, favorites) cannot be selected while the customer or the
 * selected city is migrating: the migration flyout stays in front instead.
 */
fun canSelectMapMarkerItem(): Boolean = !isAnyMigrationActive()
