/*
 * Maps numbers to bucket labels for tracking.
 */
package com.dn.drivenow.util

import kotlin.ranges.IntRange

/**
 * Takes the label of the first range holding value, so 7 in [(0..5,"a"),(6..10,"b")] gives "b"; no
 * match gives outOfRangeValue.
 */
fun List<Pair<IntRange, String>>.getRangeResolvedValue(
    value: Int,
    outOfRangeValue: String
) = filter { it.first.contains(value) }.firstOrNull()?.second ?: outOfRangeValue

fun getUnlockDistanceRange(distance: Float): String {
    // The distance is truncated, so 5.9 falls in "0-5", while negatives and values above 2000 both
    // give "> 2000".
    return when (distance.toInt()) {
        in 0..5 -> "0-5"
        in 6..15 -> "6-15"
        in 16..25 -> "16-25"
        in 26..50 -> "26-50"
        in 51..70 -> "51-70"
        in 71..90 -> "71..90"
        in 91..110 -> "91-110"
        in 111..150 -> "111-150"
        in 151..200 -> "151-200"
        in 201..500 -> "201-500"
        in 501..1000 -> "501-1000"
        in 1001..2000 -> "1001-2000"
        else -> "> 2000"
    }
}
