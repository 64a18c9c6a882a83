/*
 * Decides when to ask for the top notification banner by posting ToggleTopNotificationEvent(true).
 * Each event handler checks one condition: an active city emergency status, lost connectivity, a
 * forced update flag from remote config, or a tenant or roaming notification for the current user.
 * The DLCS check runs again whenever the city or the user changes. Nothing here posts false, so
 * hiding the banner is left to the code that receives the event.
 */
package com.dn.drivenow.plugincontroller;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.event.CityEmergencyStatusRequestReturnedEvent;
import com.dn.drivenow.event.FirebaseRemoteConfigChangedEvent;
import com.dn.drivenow.event.ToggleTopNotificationEvent;
import com.dn.drivenow.event.sticky.CitySelectedEvent;
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent;
import com.dn.drivenow.event.sticky.UserChangedEvent;
import com.dn.drivenow.util.DlcsUtils;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopNotificationPluginController extends SxPluginController {

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CityEmergencyStatusRequestReturnedEvent event) {
        // A null status counts as no emergency. Because the subscription is sticky, a status
        // posted before this controller registered is still delivered on registration.
        if (event.getStatus() != null && event.getStatus().isActive()) {
            postToggleTopNotificationEvent();
        }
    }

    public final void postToggleTopNotificationEvent() {
        post(new ToggleTopNotificationEvent(true));
    }

    /**
     * Returns without posting when no user is present. Example: with a tenant notification, the
     * roaming check is skipped and the toggle is posted. With no tenant notification but a roaming
     * notification for the selected city, it is also posted. With neither, nothing is posted.
     */
    public final void toggleDlcsNotificationIfNecessary() {
        final SxDnCrmUser user = DnApplication.getUser_2();
        if (user == null) {
            return;
        }

        final boolean isTenantExist = DlcsUtils.isTenantNotificationExist(user);
        // the roaming check is only needed when there is no tenant notification
        final boolean isRoamingExist = !isTenantExist && DlcsUtils.isRoamingNotificationExist(user, EventUtils.getSelectedCity());

        final boolean active = isTenantExist || isRoamingExist;

        if (active) {
            postToggleTopNotificationEvent();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(CitySelectedEvent ignored) {
        // Runs again on a city change because the roaming check depends on the selected city.
        toggleDlcsNotificationIfNecessary();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(UserChangedEvent ignored) {
        // Runs again on a user change because both checks read the current user.
        toggleDlcsNotificationIfNecessary();
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectivityChangedEvent event) {
        // Only losing connectivity triggers the banner; regaining it posts nothing here.
        if (!event.isConnected()) {
            postToggleTopNotificationEvent();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FirebaseRemoteConfigChangedEvent event) {
        if (event.getForceUpdate()) {
            postToggleTopNotificationEvent();
        }
    }

}
