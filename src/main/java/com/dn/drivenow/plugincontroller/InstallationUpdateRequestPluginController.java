/*
 * Sends a PUT that updates an already registered installation with the current token, locale, app
 * data and an active flag. It runs only when no request is running, the token is not blank and the
 * application holds an installation id. A language change marks a refresh as pending and feeds the
 * same path. Each reply is posted as an InstallationUpdateRequestReturnedEvent, with null on
 * success or the error, before the pending flag is cleared or a retriable error is scheduled for
 * retry with the limit and interval given below.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushManager;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnUpdateInstallationResponse;
import com.dn.drivenow.event.InstallationDoUpdateEvent;
import com.dn.drivenow.event.InstallationUpdateRequestReturnedEvent;
import com.dn.drivenow.event.LanguageChangedEvent;
import com.dn.drivenow.persistence.DnDevicePreferences;
import com.dn.drivenow.plugincontroller.refresh.DnErrorRetryPluginController;
import com.dn.drivenow.util.ApplicationUtils;
import com.dn.drivenow.util.BuildConfigUtils;
import com.dn.drivenow.util.DeviceUtils;
import com.dn.drivenow.util.ErrorUtils;
import com.dn.drivenow.util.LanguageUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Updates the installation (user's device) data which is registered for push messages, for example when the
 * user changed the language.
 */
public class InstallationUpdateRequestPluginController
        extends DnErrorRetryPluginController<InstallationDoUpdateEvent> {

    public final SxDnFirebasePushManager firebasePushManager;
    public final DnDevicePreferences devicePreferences;

    public InstallationUpdateRequestPluginController(SxDnFirebasePushManager firebasePushManager, DnDevicePreferences devicePreferences) {
        this.firebasePushManager = firebasePushManager;
        this.devicePreferences = devicePreferences;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(InstallationDoUpdateEvent event) {
        // The id is read from the application, not from device preferences, and only a null id
        // blocks the request.
        final String installationId = DnApplication.getInstallationId();
        if(!shouldRunRequest(event.getDeviceToken(), installationId)) {
            return;
        }

        if (event.getReset()) {
            resetRetries();
        }

        updateInstallation(event.getDeviceToken(), installationId, event.getActive());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(LanguageChangedEvent event) {
        devicePreferences.setRegistrationRefreshPending(true);
        onEvent(new InstallationDoUpdateEvent(devicePreferences.getDeviceToken()));
    }

    public SxDnFirebasePushManager.OnUpdateInstallationReceivedListener
            updateListener = new SxDnFirebasePushManager.OnUpdateInstallationReceivedListener() {
        @Override
        public void onSuccess(SxDnUpdateInstallationResponse response) {
            endRequest();

            // Posted before the success handling, with null marking success, so listeners learn of
            // the reply first.
            post(new InstallationUpdateRequestReturnedEvent(null));

            onUpdateSuccess();
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();

            post(new InstallationUpdateRequestReturnedEvent(throwable));

            onUpdateError(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }
    };

    /**
     * Clears only the pending flag. No id is stored because the request already names one.
     */
    public final void onUpdateSuccess() {
        trackAnalyticsEvent("InstallationsPutResult", "Success");
        devicePreferences.setRegistrationRefreshPending(false);
    }

    public final void onUpdateError(Throwable throwable) {
        trackAnalyticsEvent("InstallationsPutResult", getTrackingLabel(throwable));
        trackNonFatalCrashlyticsError("PUT /installations: ", throwable);

        final boolean retriableError = ErrorUtils.isRetriableError(throwable);
        if(!retriableError) {
            return;
        }

        scheduleRetry();
    }

    public final void updateInstallation(String deviceToken, String installationId, boolean active) {
        beginRequest();

        // Carries the installation id and the active flag but no auth token, unlike the register
        // body.
        SxDnInstallation requestBody = SxDnInstallation.builder()
                .id(installationId)
                .appId(ApplicationUtils.getPackageName())
                .appName(ApplicationUtils.getApplicationName())
                .appVersion(BuildConfigUtils.getVersionName())
                .deviceToken(deviceToken)
                .deviceType(DeviceUtils.INSTANCE.getDeviceType())
                .locale(LanguageUtils.getUserLanguageCode())
                .type("fcm")
                .active(active)
                .build();
        firebasePushManager.updateInstallation(
                requestBody,
                updateListener);
    }

    /**
     * Example: a token "t" with a null id returns false, so a device that never completed
     * registration sends no PUT.
     */
    public final boolean shouldRunRequest(String deviceToken, String installationId) {
        return !isRequestRunning() &&
                !StringUtils.isBlank(deviceToken) &&
                installationId != null;
    }

    @Override
    public InstallationDoUpdateEvent createDoRetryEventInstance() {
        // Retries use the token saved in preferences, not the one from the failed event.
        return new InstallationDoUpdateEvent(devicePreferences.getDeviceToken(), true, false);
    }

    @Override
    public int getMaxRetryCount() {
        return 3;
    }

    @Override
    public long getRetryInterval() {
        return 5000L;
    }
}
