package com.dn.drivenow.util;

import android.content.Context;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import com.dn.drivenow.DnApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Utils for the in-app camera (android.hardware.Camera): choosing a camera and sizes, and turning its pictures upright.
 */
@SuppressWarnings("deprecation")
public class CameraUtil {
    private static final double ASPECT_RATIO_TOLERANCE = 0.1;

    /**
     * @param facing {@link Camera.CameraInfo#CAMERA_FACING_FRONT} or {@link Camera.CameraInfo#CAMERA_FACING_BACK}
     * @return the id of the first camera facing that way, or -1 if there is none
     */
    public static int findCamera(int facing) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
            Camera.getCameraInfo(cameraId, cameraInfo);
            if (cameraInfo.facing == facing) {
                return cameraId;
            }
        }
        return -1;
    }

    /**
     * Chooses the size closest to the view's size among those with about the view's aspect ratio (or among all sizes
     * if none has it). The camera's sizes are landscape, so a portrait view is compared turned by 90 degrees.
     *
     * @return the chosen size, or {@code null} if there are no sizes
     */
    public static Camera.Size getOptimalSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        int targetWidth = Math.max(width, height);
        int targetHeight = Math.min(width, height);
        double targetRatio = (double) targetWidth / targetHeight;

        Camera.Size optimalSize = null;
        double minDifference = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) Math.max(size.width, size.height) / Math.min(size.width, size.height);
            if (Math.abs(ratio - targetRatio) > ASPECT_RATIO_TOLERANCE) {
                continue;
            }
            double difference = Math.abs(Math.min(size.width, size.height) - targetHeight);
            if (difference < minDifference) {
                optimalSize = size;
                minDifference = difference;
            }
        }

        if (optimalSize != null) {
            return optimalSize;
        }

        for (Camera.Size size : sizes) {
            double difference = Math.abs(Math.min(size.width, size.height) - targetHeight);
            if (difference < minDifference) {
                optimalSize = size;
                minDifference = difference;
            }
        }
        return optimalSize;
    }

    /**
     * @return first: the angle to turn the preview by ({@link Camera#setDisplayOrientation(int)}), second: the rotation
     * of the taken picture ({@link Camera.Parameters#setRotation(int)}), both for the current display rotation
     */
    public static Pair<Integer, Integer> getDisplayedAngleAndRotation(int cameraId) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        int displayDegrees = getDisplayRotationInDegrees();

        int displayAngle;
        int pictureRotation;
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            pictureRotation = (cameraInfo.orientation + displayDegrees) % 360;
            // the front camera's preview is mirrored
            displayAngle = (360 - pictureRotation) % 360;
        } else {
            pictureRotation = (cameraInfo.orientation - displayDegrees + 360) % 360;
            displayAngle = pictureRotation;
        }
        return new Pair<>(displayAngle, pictureRotation);
    }

    /**
     * The front camera's picture comes out upside down when the phone was held sideways while taking it.
     *
     * @param capturedRotation the phone's rotation when the picture was taken (0, 90, -90 or 180)
     */
    public static boolean shouldFlipFrontCameraImage(int capturedRotation) {
        return Math.abs(capturedRotation) == 90;
    }

    /**
     * @return the clockwise rotation (0, 90, 180 or 270) the image file's EXIF data asks for; 0 if it has none
     */
    public static int getExifRotationFromFile(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static int getDisplayRotationInDegrees() {
        WindowManager windowManager = (WindowManager) DnApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
