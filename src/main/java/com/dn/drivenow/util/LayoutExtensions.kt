/*
 * Resizes a circle within a valid diameter range. The same diff is added to width and height, and
 * each result is clamped separately.
 */
package com.dn.drivenow.util

import kotlin.ranges.IntRange

/**
 * Out-of-range values snap to the nearer end; with range 100..300, 350 gives 300 and 50 gives 100.
 */
fun getResolvedCircleLength(length: Int, validDiameterRange: IntRange): Int =
    if (validDiameterRange.contains(length)) length else if (length >= validDiameterRange.last) {
        validDiameterRange.last
    } else {
        validDiameterRange.first
    }

fun getNewCircleWidthAndHeight(
    initialWidth: Int,
    initialHeight: Int,
    diff: Int,
    validDiameterRange: IntRange
): Pair<Int, Int> {
    val resolvedWidth =
        getResolvedCircleLength(
            initialWidth + diff,
            validDiameterRange
        )
    val resolvedHeight =
        getResolvedCircleLength(
            initialHeight + diff,
            validDiameterRange
        )

    return Pair(resolvedWidth, resolvedHeight)
}

fun isDimensionChanged(oldWidth: Int, oldHeight: Int, newWidth: Int, newHeight: Int): Boolean =
    oldWidth != newWidth || oldHeight != newHeight
