package com.zalvimex.device;

import android.os.Build;
import android.os.Environment;

import java.util.concurrent.Callable;

public final class DirectoriesCallable implements Callable<Directories> {
    public static Callable<Directories> getInstance() {
        return INSTANCE;
    }

    @Override
    public final Directories call() {
        Directories dirs = new Directories(
                Environment.DIRECTORY_ALARMS,
                Environment.DIRECTORY_DCIM,
                null, // documents dir, set below on API 19+
                Environment.DIRECTORY_DOWNLOADS,
                Environment.DIRECTORY_MOVIES,
                Environment.DIRECTORY_MUSIC,
                Environment.DIRECTORY_NOTIFICATIONS,
                Environment.DIRECTORY_PICTURES,
                Environment.DIRECTORY_PODCASTS,
                Environment.DIRECTORY_RINGTONES,
                Environment.getExternalStorageDirectory().getPath()
        );
        if (Build.VERSION.SDK_INT >= 19) {
            dirs.setDocumentsDir(Environment.DIRECTORY_DOCUMENTS);
        }

        return dirs;
    }

    public static final DirectoriesCallable INSTANCE = new DirectoriesCallable();
}
