package com.dn.drivenow.util;

import android.graphics.Point;

import java.util.Collection;

/**
 * Small arithmetic and geometry helpers.
 */
public class MathUtils {

    /**
     * @return the multiple of step nearest to the value (halves are rounded up), the value itself for a step below 1
     */
    public static int getNearestIntegerToStep(int value, int step) {
        if (step < 1) {
            return value;
        }
        return Math.round((float) value / step) * step;
    }

    /**
     * @return the point of the collection nearest to the origin, if it is no further away than the radius;
     * {@code null} otherwise
     */
    public static Point getClosestPointTo(Point origin, Collection<Point> points, int radius) {
        if (origin == null || points == null) {
            return null;
        }
        Point closestPoint = null;
        double closestDistance = Double.MAX_VALUE;
        for (Point point : points) {
            double distance = Math.hypot(point.x - origin.x, point.y - origin.y);
            if (distance <= radius && distance < closestDistance) {
                closestPoint = point;
                closestDistance = distance;
            }
        }
        return closestPoint;
    }
}
