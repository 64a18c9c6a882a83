/*
 * Builds a rotation matrix from accelerometer and magnetometer readings and remaps it so that Z
 * takes the place of Y. It then snaps the roll angle to 0, 90, 180 or -90 degrees, or returns 1000
 * when the pitch is steeper than 60 degrees.
 */
package com.dn.drivenow.util;

import android.hardware.SensorManager;

public class SensorUtil {
    public static int getOrientationRotation(float[] accelerometerReading, float[] magnetometerReading) {
        float[] rotationMatrix = new float[9];
        float[] inclinationMatrix = new float[9];
        float[] rotationMatrixAdjusted = new float[9];
        SensorManager.getRotationMatrix(rotationMatrix, inclinationMatrix, accelerometerReading, magnetometerReading);

        SensorManager.remapCoordinateSystem(rotationMatrix,SensorManager.AXIS_X,SensorManager.AXIS_Z, rotationMatrixAdjusted);
        float[] orientation = new float[3];
        SensorManager.getOrientation(rotationMatrixAdjusted, orientation);

        int azimut = (int) Math.toDegrees(orientation[2]);
        int pitch = (int) Math.toDegrees(orientation[1]);

        // Roll is negated, so a roll of -100 degrees gives r = 100 and the result 90.
        int r = -1 * azimut;

        // pitch beyond 60 degrees -> special value
        if (Math.abs(pitch) > 60) {
            return 1000;
        }

        // r in [45, 135) --> 90
        if (r >= 45 && r < 135) return 90;

        // r outside (-135, 135) --> 180
        if (!(r < 135 && r > -135)) return 180;

        // r in (-135, -45] --> -90
        if (r <= -45 && r > -135) return -90;

        //at this point: r > -45 && r < 45

        // Otherwise
        //    --> default
        return 0;
    }
}
