/*
 * Shows the DLCS overview for a ShowDlcsOverviewEvent, extending SxSingleFragmentPluginController
 * directly rather than the SxDn base used by its siblings. The display check first requires an app
 * that handles the image capture intent, and posts an error notification and returns false when
 * there is none. It then defers to isDriversLicenseCheckRequired. createFragment picks the country
 * from the current user's DLCS status.
 */
package com.dn.drivenow.plugincontroller.action;

import android.provider.MediaStore;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.appkit.model.crm.user.SxDnCrmUser;
import com.dn.drivenow.appkit.model.dlcs.SxDnDlcsDrivingStatus;
import com.dn.drivenow.event.action.ShowDlcsOverviewEvent;
import com.dn.drivenow.plugin.dlcs.overview.DlcsOverviewFragment;
import com.dn.drivenow.plugincontroller.NotificationPluginController;
import com.dn.drivenow.util.DeviceUtils;
import com.dn.drivenow.util.DlcsUtils;
import com.dn.drivenow.util.EventUtils;
import com.draledor.common.eventbus.plugincontroller.SxSingleFragmentPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ShowDlcsOverviewPluginController
        extends SxSingleFragmentPluginController<ShowDlcsOverviewEvent, DlcsOverviewFragment> {

    public ShowDlcsOverviewPluginController() {
        super(DlcsOverviewFragment.class);
    }

    @Subscribe
    public void onEvent(ShowDlcsOverviewEvent event) {
        super.onCapturedEvent(event);
        // The analytics event is tracked after onCapturedEvent returns, with no dependence on
        // whether the display check passed.
        AnalyticsHelper.trackSimpleAnalyticsEventWithCountryCodeAsLabel("Message",
                                                                         "DLCSCheckRequiredMessageClick");
    }

    @Override
    public boolean shouldBeAddedToBackStack() {
        return true;
    }

    @Override
    public boolean shouldDisplayFragment(ShowDlcsOverviewEvent event) {
        // The camera check comes first, so a device without an image capture handler gets the
        // error notification even when no document upload is required.
        if (!DeviceUtils.INSTANCE.isIntentAvailable(DnApplication.getInstance(), MediaStore.ACTION_IMAGE_CAPTURE)) {
            post(new NotificationPluginController.ShowNotificationEvent(DnApplication.getInstance().getString(
                    R.string.dlcs_no_camera_error_dialog_text)));
            return false;
        }
        return isDriversLicenseCheckRequired();
    }

    @Override
    public int createEnterAnimationResId(ShowDlcsOverviewEvent event) {
        return R.anim.slide_in_bottom;
    }

    @Override
    public int createPopExitAnimationResId(ShowDlcsOverviewEvent event) {
        return R.anim.slide_out_bottom;
    }

    @Override
    public DlcsOverviewFragment createFragment(ShowDlcsOverviewEvent event) {
        SxDnCrmUser user = DnApplication.getUser_2();
        // If the tenant driving status requires a document upload, the tenant status's ISO country
        // code is used. Otherwise the selected city's country code is used.
        String dlcsCountry = DlcsUtils.isDocumentUploadRequired(user.getTenantDrivingStatus())
                ? user.getDlcsStatus().getTenantStatus().getIsoCountryCode()
                : EventUtils.getSelectedCityCountryCode();

        return DlcsOverviewFragment.newInstance(dlcsCountry);
    }

    /**
     * Returns false for a null user and true when the tenant driving status requires an upload.
     * Otherwise it decides from the roaming status for the selected city, returning false when
     * there is none.
     */
    public final boolean isDriversLicenseCheckRequired() {
        SxDnCrmUser user = DnApplication.getUser_2();
        if (user == null) return false;
        if (DlcsUtils.isDocumentUploadRequired(user.getTenantDrivingStatus())) {
            return true;
        }
        SxDnDlcsDrivingStatus roaming = DlcsUtils.getRoamingDriversLicenseStatus(user, EventUtils.getSelectedCity());
        if (roaming == null) {
            return false;
        }
        return DlcsUtils.isDocumentUploadRequired(roaming.getStatus());
    }
}
