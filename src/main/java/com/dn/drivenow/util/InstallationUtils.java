package com.dn.drivenow.util;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.event.InstallationDoRegisterEvent;
import com.dn.drivenow.event.InstallationDoUpdateEvent;
import com.draledor.common.eventbus.SxEventBus;

import org.apache.commons.lang3.StringUtils;

/**
 * Utils for the installation (this device, as the backend knows it for push messages).
 */
public class InstallationUtils {

    /**
     * Sends the device's push token to the backend: an installation that is already registered is updated,
     * otherwise the device is registered.
     */
    public static void refreshInstallation(String deviceToken) {
        if (StringUtils.isBlank(deviceToken)) {
            return;
        }

        if (StringUtils.isBlank(DnApplication.getInstallationId())) {
            SxEventBus.postEvent(new InstallationDoRegisterEvent(deviceToken));
        } else {
            SxEventBus.postEvent(new InstallationDoUpdateEvent(deviceToken));
        }
    }
}
