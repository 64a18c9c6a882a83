package com.dn.drivenow.plugincontroller;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.MainActivity;
import com.dn.drivenow.event.action.ShowInstalledAppDetailsActivityEvent;
import com.dn.drivenow.event.action.dialog.ShowPermissionRationaleDialogEvent;
import com.dn.drivenow.event.permission.PermissionDeniedEvent;
import com.dn.drivenow.event.permission.PermissionGrantedEvent;
import com.dn.drivenow.event.permission.PermissionRequestReturnedEvent;
import com.dn.drivenow.event.permission.PermissionType;
import com.dn.drivenow.event.sticky.PermissionDoRequestEvent;
import com.draledor.common.eventbus.event.ActivityLifeCycleEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Asks Android for runtime permissions on behalf of the app.
 * <p>
 * A {@link PermissionDoRequestEvent} (sticky until the activity is there to ask) either shows the rationale first
 * ({@link ShowPermissionRationaleDialogEvent}, whose OK button posts the request again) or asks the activity; the
 * answer ({@link PermissionRequestReturnedEvent}, posted by the activity) is turned into the request's
 * granted or denied event (a {@link PermissionGrantedEvent} / {@link PermissionDeniedEvent} of the permission's type when
 * the request names none). If the user has turned the permission off for good, the rationale offers the app's settings
 * page ({@link ShowInstalledAppDetailsActivityEvent}).
 */
public class PermissionsPluginController extends SxPluginController {

    public static final String TAG = "PermissionsPluginController";

    /** Requests handed to Android, by request code, waiting for the answer. */
    public final Map<Integer, PermissionDoRequestEvent> pendingRequests = new HashMap<>();
    /** Request codes of requests that wanted a rationale when asked. */
    public final Set<Integer> rationaleRequestCodes = new HashSet<>();
    /** A request that came in (not sticky) while no activity was there to ask. */
    public PermissionDoRequestEvent waitingRequest;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionDoRequestEvent event) {
        handleRequest(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityLifeCycleEvent event) {
        if (!event.isOnResume()) {
            return;
        }

        PermissionDoRequestEvent request = getStickyEvent(PermissionDoRequestEvent.class);
        if (request == null) {
            request = waitingRequest;
        }
        if (request != null) {
            handleRequest(request);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PermissionRequestReturnedEvent event) {
        final PermissionDoRequestEvent request = pendingRequests.remove(event.getRequestCode());
        final boolean rationaleRequested = rationaleRequestCodes.remove(event.getRequestCode());
        if (request == null) {
            return;
        }

        if (areAllGranted(event.getGrantResults())) {
            postGrantedEvent(request);
            return;
        }

        if (rationaleRequested && isPermanentlyDenied(request) && StringUtils.isNotBlank(request.getPermissionRationalDialogMessage())) {
            post(new ShowPermissionRationaleDialogEvent(request.getPermissionRationalDialogMessage(),
                    new ShowInstalledAppDetailsActivityEvent(), getDeniedEvent(request)));
            return;
        }

        postDeniedEvent(request);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowInstalledAppDetailsActivityEvent event) {
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", DnApplication.getInstance().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DnApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no settings app: nothing to show
        }
    }

    public final void handleRequest(PermissionDoRequestEvent request) {
        final Activity activity = getActivity();
        if (activity == null) {
            // asked again once the activity resumes
            if (getStickyEvent(PermissionDoRequestEvent.class) != request) {
                waitingRequest = request;
            }
            return;
        }

        removeStickyEvent(request);
        if (waitingRequest == request) {
            waitingRequest = null;
        }

        if (isAllGranted(activity, request.getPermissions())) {
            postGrantedEvent(request);
            return;
        }

        if (request.isShouldShowPermissionRationale()) {
            rationaleRequestCodes.add(request.getRequestCode());
            if (StringUtils.isNotBlank(request.getPermissionRationalDialogMessage()) && shouldShowRationale(activity, request.getPermissions())) {
                // OK asks again (without the rationale), cancel ends in the denied event
                request.setShouldShowPermissionRationale(false);
                post(new ShowPermissionRationaleDialogEvent(request.getPermissionRationalDialogMessage(), request, getDeniedEvent(request)));
                return;
            }
        }

        pendingRequests.put(request.getRequestCode(), request);
        ActivityCompat.requestPermissions(activity, request.getPermissions(), request.getRequestCode());
    }

    public Activity getActivity() {
        final MainActivity activity = MainActivity.sInstance == null ? null : MainActivity.sInstance.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    public final boolean areAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }

        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean isAllGranted(Activity activity, String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final boolean shouldShowRationale(Activity activity, String[] permissions) {
        if (permissions == null) {
            return false;
        }

        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a denial, Android offers no rationale any more only if the user has chosen not to be asked again.
     */
    public final boolean isPermanentlyDenied(PermissionDoRequestEvent request) {
        final Activity activity = getActivity();
        return activity != null && !isAllGranted(activity, request.getPermissions()) && !shouldShowRationale(activity, request.getPermissions());
    }

    public final PermissionType getPermissionType(String[] permissions) {
        if (permissions == null) {
            return null;
        }

        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                return PermissionType.LOCATION;
            }
            if (Manifest.permission.CAMERA.equals(permission)) {
                return PermissionType.CAMERA;
            }
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                return PermissionType.STORAGE;
            }
        }
        return null;
    }

    public final Parcelable getGrantedEvent(PermissionDoRequestEvent request) {
        if (request.getOnPermissionGrantedEvent() != null) {
            return request.getOnPermissionGrantedEvent();
        }

        final PermissionType type = getPermissionType(request.getPermissions());
        return type == null ? null : new PermissionGrantedEvent(type, TAG);
    }

    public final Parcelable getDeniedEvent(PermissionDoRequestEvent request) {
        if (request.getOnPermissionDeniedEvent() != null) {
            return request.getOnPermissionDeniedEvent();
        }

        final PermissionType type = getPermissionType(request.getPermissions());
        return type == null ? null : new PermissionDeniedEvent(type, TAG);
    }

    public final void postGrantedEvent(PermissionDoRequestEvent request) {
        postResultEvent(getGrantedEvent(request));
    }

    public final void postDeniedEvent(PermissionDoRequestEvent request) {
        postResultEvent(getDeniedEvent(request));
    }

    public final void postResultEvent(Parcelable event) {
        if (event == null) {
            return;
        }

        if (event instanceof PermissionDoRequestEvent) {
            postSticky(event);
        } else {
            post(event);
        }
    }
}
