/*
 * Event asking for the city list to update, with an option to skip the cache.
 */
package com.dn.drivenow.event

class CityListDoUpdateEvent @JvmOverloads constructor(val ignoreCache: Boolean = false)
