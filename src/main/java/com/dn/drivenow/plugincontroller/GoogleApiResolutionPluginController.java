/*
 * Turns Google API client connection failures from the event bus into a recovery attempt and
 * records each step as an analytics event. A failure either launches the result's own resolution
 * activity from the main activity or shows the availability error dialog. Both paths raise the
 * location provider's resolving flag, so later failures are only logged. The resolved event lowers
 * that flag and, on success, reconnects the provider unless it is already connected or connecting.
 */
package com.dn.drivenow.plugincontroller;

import android.app.Dialog;
import android.content.IntentSender;

import com.dn.drivenow.MainActivity;
import com.dn.drivenow.analytics.util.AnalyticsHelper;
import com.dn.drivenow.event.GoogleApiClientDoResolveEvent;
import com.dn.drivenow.event.GoogleApiClientResolvedEvent;
import com.dn.drivenow.location.provider.GoogleApiLocationProvider;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class GoogleApiResolutionPluginController extends SxPluginController {

    public GoogleApiLocationProvider googleLocationProvider;

    public GoogleApiResolutionPluginController(GoogleApiLocationProvider googleLocationProvider) {
        this.googleLocationProvider = googleLocationProvider;
    }

    /**
     * The failure is tracked before the resolving check, so failures during an open resolution are
     * still counted but start nothing new.
     */
    @Subscribe
    public void onEvent(GoogleApiClientDoResolveEvent event) {
        ConnectionResult result = event.getResult();
        String message = getFormattedErrorMessage(result);
        AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionFailure", message);
        if (googleLocationProvider.isResolvingError()) {
            return;
        }
        if (result == null) {
            return;
        }
        if (result.hasResolution()) {
            try {
                AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionResolutionStarted", message);
                // Raised before launching, so a failure event arriving meanwhile returns early
                // instead of opening a second resolution.
                googleLocationProvider.setResolvingError(true);
                result.startResolutionForResult(MainActivity.getInstance(), 10001);
            } catch (IntentSender.SendIntentException e) {
                AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionResolutionStartedException", e.getMessage());
                googleLocationProvider.connect();
            }
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionResolutionImpossible", message);
            int errorCode = result.getErrorCode();
            final Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(MainActivity.getInstance(),
                    errorCode, 0);
            // The flag is raised only when a dialog exists, so with no dialog nothing stops the
            // next failure from trying again.
            if (errorDialog != null) {
                errorDialog.show();
                googleLocationProvider.setResolvingError(true);
            }
        }
    }

    @Subscribe
    public void onEvent(GoogleApiClientResolvedEvent event) {
        // Cleared whatever the outcome, so the next failure event can start a new resolution.
        googleLocationProvider.setResolvingError(false);
        if (event.isResolved()) {
            AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionResolutionSuccess");
            if (!googleLocationProvider.isConnected() && !googleLocationProvider.isConnecting()) { // maybe it was already connected by someone else, if there are multiple invocations
                googleLocationProvider.connect();
            }
        } else {
            AnalyticsHelper.trackSimpleAnalyticsEvent("GoogleApiClient", "ConnectionResolutionFailure");
        }
    }

    /**
     * Builds the analytics label: code 7 with message abc gives "[7] abc", and a null result gets
     * a fixed text.
     */
    public final String getFormattedErrorMessage(ConnectionResult result) {
        if (result == null) {
            return "ConnectionResult == null";
        }
        return "[" + result.getErrorCode() + "] " + result.getErrorMessage();
    }
}
