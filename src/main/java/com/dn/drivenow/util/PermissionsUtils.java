package com.dn.drivenow.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.sticky.PermissionDoRequestEvent;
import com.draledor.common.eventbus.SxEventBus;

/**
 * Checks the runtime permissions the app needs (location, camera, reading images) and asks the user for a missing one.
 * <p>
 * A check returns at once whether the permission is granted. If it is not and asking is wanted, a sticky
 * {@link PermissionDoRequestEvent} is posted; it carries the events to post when the user has granted or denied it,
 * so that the caller just waits for one of them.
 * </p>
 */
public class PermissionsUtils {
    private static final int REQUEST_CODE_LOCATION = 1001;
    private static final int REQUEST_CODE_CAMERA = 1002;
    private static final int REQUEST_CODE_READ_STORAGE = 1003;

    /**
     * @param shouldRequestPermission if {@code true} the user is asked for a missing permission
     * @param shouldShowRationale     if {@code true} a denied request may be explained to the user before asking again
     * @param onGrantedEvent          posted when the user grants the permission, may be {@code null}
     * @param onDeniedEvent           posted when the user denies the permission, may be {@code null}
     * @return {@code true} if the app may use the device's location now
     */
    public boolean checkPermissionLocation(boolean shouldRequestPermission, boolean shouldShowRationale,
                                           Parcelable onGrantedEvent, Parcelable onDeniedEvent) {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return true;
        }
        if (shouldRequestPermission) {
            requestPermissions(REQUEST_CODE_LOCATION, shouldShowRationale, R.string.permission_rationale_location_text,
                    onGrantedEvent, onDeniedEvent,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return false;
    }

    /**
     * Asks the user for the camera if it is not granted yet.
     *
     * @return {@code true} if the app may use the camera now
     */
    public static boolean checkPermissionCamera(Parcelable onGrantedEvent, Parcelable onDeniedEvent) {
        if (isPermissionGranted(Manifest.permission.CAMERA)) {
            return true;
        }
        requestPermissions(REQUEST_CODE_CAMERA, true, R.string.permission_rationale_camera_text,
                onGrantedEvent, onDeniedEvent, Manifest.permission.CAMERA);
        return false;
    }

    /**
     * Asks the user for reading the device's images if it is not granted yet.
     *
     * @param shouldShowRationale if {@code true} a denied request may be explained to the user before asking again
     * @return {@code true} if the app may read the device's images now
     */
    public static boolean checkPermissionReadFromStorage(boolean shouldShowRationale, Parcelable onGrantedEvent, Parcelable onDeniedEvent) {
        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }
        requestPermissions(REQUEST_CODE_READ_STORAGE, shouldShowRationale, R.string.permission_rationale_storage_text,
                onGrantedEvent, onDeniedEvent, Manifest.permission.READ_EXTERNAL_STORAGE);
        return false;
    }

    private static boolean isPermissionGranted(String permission) {
        Context context = DnApplication.getInstance();
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void requestPermissions(int requestCode, boolean shouldShowRationale, int rationaleMessageResId,
                                           Parcelable onGrantedEvent, Parcelable onDeniedEvent, String... permissions) {
        String rationaleMessage = DnApplication.getResourceFactory().getString(rationaleMessageResId);
        PermissionDoRequestEvent event = new PermissionDoRequestEvent(requestCode, shouldShowRationale, rationaleMessage, permissions);
        event.setOnPermissionGrantedEvent(onGrantedEvent);
        event.setOnPermissionDeniedEvent(onDeniedEvent);
        SxEventBus.postStickyEvent(event);
    }
}
