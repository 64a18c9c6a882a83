/*
 * Data holder for a city id given as a Long.
 */
package com.dn.drivenow.event

data class FaqsDoLoadEvent(val cityId: Long)
