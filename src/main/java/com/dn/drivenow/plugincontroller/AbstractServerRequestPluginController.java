/*
 * Base for plugin controllers that issue server requests. A subclass calls beginRequest before
 * sending, calls endRequest from its callbacks, and checks isRequestRunning to skip overlapping
 * requests. Throwables are converted to SxDnError through ErrorUtils, and an error can be shown by
 * posting a notification event that carries its message.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.appkit.model.SxDnError;
import com.dn.drivenow.util.ErrorUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

public abstract class AbstractServerRequestPluginController extends SxPluginController {

    public boolean requestRunning = false;

    public void beginRequest() {
        requestRunning = true;
    }

    public void endRequest() {
        requestRunning = false;
    }

    public SxDnError getError(Throwable throwable) {
        return ErrorUtils.getError(throwable);
    }

    public boolean isRequestRunning() {
        return requestRunning;
    }

    public boolean isServerSideException(Throwable t) {
        return ErrorUtils.isServerSideException(t);
    }

    public void showErrorNotification(SxDnError error) {
        post(new NotificationPluginController.ShowNotificationEvent(error.getErrorMessage()));
    }
}
