/*
 * Event asking for the city list request to run, with an option to skip the cache.
 */
package com.dn.drivenow.event

class CityListRequestDoRunEvent @JvmOverloads constructor(val ignoreCache: Boolean = false)
