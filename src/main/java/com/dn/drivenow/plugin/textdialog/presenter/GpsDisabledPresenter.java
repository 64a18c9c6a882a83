/*
 * Tells the user that location is off and, from the settings button, opens the system
 * location-source settings screen. The intent is started from the application object rather than
 * an activity. Android requires FLAG_ACTIVITY_NEW_TASK for that, which is why it is added.
 */
package com.dn.drivenow.plugin.textdialog.presenter;

import android.content.Intent;
import android.provider.Settings;

import com.dn.drivenow.DnApplication;
import com.dn.drivenow.R;
import com.dn.drivenow.base.DnResources;

public class GpsDisabledPresenter extends TextDialogPresenterResourceBased {
    public GpsDisabledPresenter(DnResources res) {
        super(res);
    }

    @Override
    public int getTitleResId() {
        return R.string.dialog_no_gps_title_text;
    }

    @Override
    public String getMainText() {
        return getStringResource(R.string.dialog_no_gps_maintext);
    }

    @Override
    public int getPositiveTextResId() {
        return R.string.word_settings;
    }

    @Override
    public int getNegativeTextResId() {
        return R.string.word_cancel;
    }

    @Override
    public void doPositiveAction() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // No event is posted; the presenter starts the settings screen itself.
        DnApplication.getInstance().startActivity(intent);
    }

    @Override
    public String getViewTrackingName() {
        return "/dialog_gps_disabled";
    }
}
