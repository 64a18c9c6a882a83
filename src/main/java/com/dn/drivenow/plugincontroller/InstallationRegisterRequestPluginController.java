/*
 * Sends a POST that registers the device's push token as an installation and stores the
 * installation id that comes back. A do-register event passes only when no request is running and
 * the token is not blank, and a reset flag on it clears the base class's retry count. The listener
 * ends the request, then either stores the id or tracks the error and, for retriable errors,
 * schedules a retry. The overrides below supply the retry event, the limit of 3 and the 5000 ms
 * interval.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.SxDnSession;
import com.dn.drivenow.appkit.manager.push.SxDnFirebasePushManager;
import com.dn.drivenow.appkit.model.SxDnInstallation;
import com.dn.drivenow.appkit.model.SxDnRegisterInstallationResponse;
import com.dn.drivenow.event.InstallationDoRegisterEvent;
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
 * Registers an installation (user's device) for push messages.
 */
public class InstallationRegisterRequestPluginController
        extends DnErrorRetryPluginController<InstallationDoRegisterEvent> {

    public final SxDnFirebasePushManager firebasePushManager;
    public final DnDevicePreferences devicePreferences;

    public InstallationRegisterRequestPluginController(SxDnFirebasePushManager firebasePushManager, DnDevicePreferences
            devicePreferences) {
        this.firebasePushManager = firebasePushManager;
        this.devicePreferences = devicePreferences;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(InstallationDoRegisterEvent event) {
        // The guard runs before the reset, so a resetting event that arrives while a request is
        // running is dropped together with its reset.
        if(!shouldRunRequest(event.getDeviceToken())) {
            return;
        }

        if (event.getReset()) {
            resetRetries();
        }

        registerInstallation(event.getDeviceToken());
    }

    public SxDnFirebasePushManager.OnRegisterInstallationReceivedListener registerListener = new SxDnFirebasePushManager
            .OnRegisterInstallationReceivedListener() {
        @Override
        public void onSuccess(SxDnRegisterInstallationResponse response) {
            // Ending the request first keeps a retry event that comes back through onEvent from
            // being rejected as a running request.
            endRequest();
            // A response with a blank id or a false success flag is handled like a failure, and a
            // bare Throwable goes through the same tracking and retry decision.
            if (isResponseCorrupted(response)) {
                onRegisterError(new Throwable());
            } else {
                onRegisterSuccess(response.getInstallationId());
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            endRequest();
            onRegisterError(throwable);
        }

        @Override
        public void onCanceled(Throwable throwable) {
        }
    };

    /**
     * Cancels any pending retry and stores the id in device preferences and in the session. It
     * also clears the pending refresh flag, so the app-start validation no longer sees a refresh
     * as pending.
     */
    public final void onRegisterSuccess(String installationId) {
        cancelPendingRetry(true);
        devicePreferences.setInstallationId(installationId);
        devicePreferences.setRegistrationRefreshPending(false);
        SxDnSession.setInstallationId(installationId);
        trackAnalyticsEvent("InstallationsPostResult", "Success");
    }

    public final void onRegisterError(Throwable throwable) {
        trackAnalyticsEvent("InstallationsPostResult", getTrackingLabel(throwable));
        trackNonFatalCrashlyticsError("POST /installations: ", throwable);

        // Non-retriable errors stop here after tracking, and the pending refresh flag is left as
        // it was.
        final boolean retriableError = ErrorUtils.isRetriableError(throwable);
        if(!retriableError) {
            return;
        }

        scheduleRetry();
    }

    public final void registerInstallation(String deviceToken) {
        beginRequest();
        // Unlike the update body, this carries the user's auth token and no installation id, since
        // the id arrives in the response.
        SxDnInstallation requestBody = SxDnInstallation.builder()
                .appId(ApplicationUtils.getPackageName())
                .appName(ApplicationUtils.getApplicationName())
                .appVersion(BuildConfigUtils.getVersionName())
                .deviceToken(deviceToken)
                .deviceType(DeviceUtils.INSTANCE.getDeviceType())
                .locale(LanguageUtils.getUserLanguageCode())
                .type("fcm")
                .authToken(DnApplication.getUserAuthToken())
                .build();
        firebasePushManager.registerInstallation(
                requestBody,
                registerListener);
    }

    public final boolean isResponseCorrupted(SxDnRegisterInstallationResponse response) {
        return StringUtils.isBlank(response.getInstallationId()) || !response.isSuccess();
    }

    public final boolean shouldRunRequest(String deviceToken) {
        return !isRequestRunning() &&
                !StringUtils.isBlank(deviceToken);
    }

    @Override
    public InstallationDoRegisterEvent createDoRetryEventInstance() {
        // Builds the retry event from the token saved in preferences rather than the one in the
        // failed event.
        return new InstallationDoRegisterEvent(devicePreferences.getDeviceToken(), false);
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
