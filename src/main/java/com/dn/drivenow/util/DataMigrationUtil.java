package com.dn.drivenow.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dn.drivenow.BuildConfig;
import com.dn.drivenow.persistence.DnDevicePreferences;

import java.io.File;

/**
 * Brings the data an older version of the app left on the device up to date, once, on the first start after an update:
 * <ul>
 * <li>the HTTP response cache is dropped, since the responses it holds were read by the older models;</li>
 * <li>the camera preview an interrupted document capture may have left in the cache directory is deleted;</li>
 * <li>the push installation is marked for a refresh, so that the backend learns the new app version.</li>
 * </ul>
 * A fresh installation has nothing to migrate; its version is just remembered.
 */
public class DataMigrationUtil {
    private static final String PREFERENCES_NAME = "dn_data_migration";
    private static final String KEY_LAST_VERSION_CODE = "last_version_code";
    private static final int NO_VERSION = -1;

    public final Context context;

    public DataMigrationUtil(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void checkDataMigration() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        int lastVersionCode = preferences.getInt(KEY_LAST_VERSION_CODE, NO_VERSION);
        int currentVersionCode = BuildConfig.VERSION_CODE;

        if (lastVersionCode == currentVersionCode) {
            return;
        }

        if (lastVersionCode != NO_VERSION && lastVersionCode < currentVersionCode) {
            migrateFromOlderVersion();
        }

        preferences.edit().putInt(KEY_LAST_VERSION_CODE, currentVersionCode).apply();
    }

    public final void migrateFromOlderVersion() {
        clearHttpCache();
        deleteCameraPreview();
        DnDevicePreferences.getInstance(context).setRegistrationRefreshPending(true);
    }

    public final void clearHttpCache() {
        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return;
        }
        // the same place the api client keeps its cache in
        FileUtils.deleteRecursively(new File(filesDir + "http"));
    }

    public final void deleteCameraPreview() {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return;
        }
        FileUtils.deleteFile(new File(cacheDir, "preview.jpg"));
    }
}
