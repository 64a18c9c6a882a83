/*
 * Supplies the dialog shown when device location is off. The positive button opens the system
 * location settings, and the negative one records in device preferences that the user skipped
 * enabling location.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.content.Intent;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;
import com.dn.drivenow.persistence.DnDevicePreferences;

public class LocationDisabledPresenter extends TextDialogPresenterResourceBased {

    public LocationDisabledPresenter(DnResources resources) {
        super(resources);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_no_location_title_text;
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_settings;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.dialog_no_location_skip_action;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_no_location_maintext);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_location_disabled";
    }

    @Override
    public void doPositiveAction() {
        Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
        // object rather than from an activity, and Android refuses such a start without it.
        callGPSSettingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DnApplication.getInstance().startActivity(callGPSSettingIntent);
    }

    @Override
    public void doNegativeAction() {
        // Persists the skip choice through the device preferences singleton, which is obtained
        // with the application instance.
        DnDevicePreferences.getInstance(DnApplication.getInstance()).setLocationEnableSkipped(true);
    }

}
