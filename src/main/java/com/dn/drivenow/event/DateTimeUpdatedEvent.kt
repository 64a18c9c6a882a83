/*
 * Data holder for an optional Date, which is null by default.
 */
package com.dn.drivenow.event

import java.util.Date

data class DateTimeUpdatedEvent(val date: Date? = null)
