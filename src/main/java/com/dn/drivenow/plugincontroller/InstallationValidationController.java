package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.util.InstallationUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Validates the installation registration data on every app start. If one of the required values (FCM token or
 * installationId) is absent, a refresh of the installation is marked as pending and initiated.
 */
public class InstallationValidationController extends SxPluginController {
    public DnDevicePreferences devicePreferences;

    public InstallationValidationController(DnDevicePreferences devicePreferences) {
        this.devicePreferences = devicePreferences;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(AppStartedEvent event) {
        // Both checks may set the pending-refresh flag, so they have to run before the flag is
        // read below.
        retrieveFcmTokenIfNecessary();

        validateInstallationId();

        if (!devicePreferences.isRegistrationRefreshPending()) {
            return;
        }

        final String deviceToken = devicePreferences.getDeviceToken();
        // Only a null token stops here; a blank one is passed on.
        if (deviceToken == null) {
            return;
        }

        InstallationUtils.refreshInstallation(deviceToken);
    }

    public final void retrieveFcmTokenIfNecessary() {
        if (!StringUtils.isBlank(devicePreferences.getDeviceToken())) {
            return; // there is already a token
        }

        // FCM may not have a token yet. In that case nothing is stored and the next app start
        // tries again.
        final String deviceToken = FirebaseInstanceId.getInstance().getToken();
        if (StringUtils.isBlank(deviceToken)) {
            return; // not available yet
        }

        devicePreferences.setDeviceToken(deviceToken);
        // A newly obtained token has not been sent to the server yet, so a refresh is marked as
        // pending.
        devicePreferences.setRegistrationRefreshPending(true);
    }

    public final void validateInstallationId() {
        if (!StringUtils.isBlank(devicePreferences.getInstallationId())) {
            return; // installationId is already present
        }

        devicePreferences.setRegistrationRefreshPending(true);
    }
}
