/*
 * Geometry helpers for touch-driven resizing. A drag becomes a start-to-end offset, axis 0 or 1
 * picks its x or y component and any other axis its length, and the result is doubled and rounded
 * into a pixel delta.
 */
package com.dn.drivenow.util

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

fun PointF.orientedDimension(axis: Int): Float
        = when (axis) {
    0 -> x
    1 -> y
    else -> length() }

fun offsetPoint(pointStart: PointF, pointEnd: PointF): PointF {
    return PointF(pointEnd.x - pointStart.x, pointEnd.y - pointStart.y)
}

fun getDeltaInPixel(oldPoint: PointF, newPoint: PointF, axis: Int): Int
        = Math.round(offsetPoint(oldPoint, newPoint).orientedDimension(axis) * 2)

fun MotionEvent.point(): PointF
        = PointF(x, y)

fun View.positionToCircleBottom(circleView: View, posRotation: Float) {
    val imageParams = layoutParams as RelativeLayout.LayoutParams
    // Top margin is half the circle's layout width scaled by posRotation; width 200 with
    // posRotation 0.5 gives 50.
    imageParams.topMargin = (((posRotation * circleView.layoutParams.width) / 2).toInt())
    layoutParams = imageParams
}

@JvmName("positionViewToCircleBottom")
fun positionToCircleBottom(view: View, circleView: View, posRotation: Float) = view.positionToCircleBottom(circleView, posRotation)
