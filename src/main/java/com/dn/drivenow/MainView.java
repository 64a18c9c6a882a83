/*
 * Calls the presenter makes on its screen; MainActivity implements them, and finish comes from
 * Activity.
 */
package com.dn.drivenow;

import com.google.android.gms.common.GoogleApiAvailability;

public interface MainView {
    void showGooglePlayServicesDialog(GoogleApiAvailability googleApiAvailability, int requestCode, int status);

    void updateSoftKeyboardMode(int mode);

    void openSettingsScreen();

    void finish();
}
