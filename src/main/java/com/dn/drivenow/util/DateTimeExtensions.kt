/*
 * Formats dates as dd.MM.yyyy, clamps dates to a range and counts the days since now.
 */
package com.dn.drivenow.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A single SimpleDateFormat, which is not thread-safe, is shared by every formatDate call.
 */
@JvmField
val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
fun Date.formatDate(): String = dateFormat.format(this)

fun Calendar.formatDate(): String = time.formatDate()

fun getSelectedDate(minDate: Date, maxDate: Date, calendar: Calendar?): Date =
    if (calendar == null) minDate else getSelectedDate(minDate, maxDate, calendar.time)

/**
 * Clamps the date into minDate..maxDate.
 */
fun getSelectedDate(minDate: Date, maxDate: Date, selectedDate: Date): Date =
    when {
        selectedDate.before(minDate) -> minDate
        selectedDate.after(maxDate) -> maxDate
        else -> selectedDate
    }


/**
 * A difference of zero or less becomes 0.
 */
fun numberOfDaysSinceNow(date: Date): Long =
    DateTimeUtils.getDateDiff(Date(), date, TimeUnit.DAYS).takeIf { it > 0 } ?: 0
