/*
 * Turns three app events into external intents: the app's Google Play page, a prefilled support
 * email, and Google Maps directions to a location. Each subscriber delegates to a public deep-link
 * method that builds a URL or message and passes it to ActionUtils, with the application instance
 * as context. The maps URL is put together from helper methods for the destination, the optional
 * current position and a bracketed marker label. When no email app can take the intent, a
 * notification with a localized message is posted so the exception does not escape the handler.
 */
package com.dn.drivenow.plugincontroller;

import android.content.ActivityNotFoundException;
import android.location.Location;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.event.DoNavigateToEvent;
import com.dn.drivenow.event.GooglePlayAppPageDoOpenEvent;
import com.dn.drivenow.event.SupportEmailDoSendEvent;
import com.dn.drivenow.location.LocationUtils;
import com.dn.drivenow.util.ActionUtils;
import com.draledor.common.eventbus.SxEventBus;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

/**
 * Deeplink plugin controller. Opens the DN app in Google Play when the
 * {@link GooglePlayAppPageDoOpenEvent} is fired, composes a support email when the
 * {@link SupportEmailDoSendEvent} is fired, and opens google maps with directions
 * when the {@link DoNavigateToEvent} is fired.
 */
public class DeepLinkToPluginController extends SxPluginController {
    @Subscribe
    public void onEvent(GooglePlayAppPageDoOpenEvent event) {
        deepLinkToDnAppInGooglePlay();
    }

    @Subscribe
    public void onEvent(SupportEmailDoSendEvent event) {
        try {
            deepLinkToSupportEmail();
        } catch (ActivityNotFoundException e) {
            final String message = DnApplication.getResourceFactory().getString(R.string.no_email_client_text);
            SxEventBus.postEvent(new NotificationPluginController.ShowNotificationEvent(message));
        }
    }

    @Subscribe
    public void onEvent(DoNavigateToEvent event) {
        final Location location = event.getLocation();
        final String label = event.getLabel();

        // Both location and label are needed to build the maps URL, so a navigate event missing
        // either one is dropped without any feedback.
        if (location == null) {
            return;
        }

        if (label == null) {
            return;
        }

        deepLinkToGoogleMaps(location, label);
    }

    public final void deepLinkToDnAppInGooglePlay() {
        ActionUtils.openUrl(DnApplication.getInstance(), "market://details?id=com.dn.drivenow");
    }

    /*
     * Deeplink the user to google maps with directions to the given {@link Location}.
     */
    public final void deepLinkToGoogleMaps(Location destinationLocation, String label) {
        final String destinationLocationString = getDestinationLocationString(destinationLocation);
        final String sourceLocationString = getSourceLocationString();
        // The label goes in parentheses right after the destination coordinates. For example, with
        // current location 48.1,11.5, destination 48.2,11.6 and label Car, the query becomes
        // &saddr=48.1,11.5&daddr=48.2,11.6(Car).
        final String markerLabelString = "(" + label + ")";

        ActionUtils.openUrl(DnApplication.getInstance(), "http://maps.google.com/maps?" + sourceLocationString + destinationLocationString + markerLabelString);
    }

    public final String getDestinationLocationString(Location destinationLocation) {
        return "&daddr=" + destinationLocation.getLatitude() + "," + destinationLocation.getLongitude();
    }

    public final String getSourceLocationString() {
        final Location currentLocation = LocationUtils.getCurrentLocation();
        final String currentLocationString;

        // Without a current location the saddr part is left out, so the query starts directly with
        // &daddr.
        if (currentLocation == null) {
            currentLocationString = "";
        } else {
            currentLocationString = "&saddr=" + currentLocation.getLatitude() + "," + currentLocation.getLongitude();
        }

        return currentLocationString;
    }

    public final void deepLinkToSupportEmail() {
        final String emailToAddress = "mobile@app-support.example";
        final String subject = DnApplication.getResourceFactory().getString(R.string.security_issue_detected_email_subject_text);
        final String content = ActionUtils.addDeviceInfo(DnApplication.getResourceFactory().getString(R.string.security_issue_detected_email_body_text));
        ActionUtils.sendEmail(DnApplication.getInstance(), emailToAddress, subject, content);
    }
}
