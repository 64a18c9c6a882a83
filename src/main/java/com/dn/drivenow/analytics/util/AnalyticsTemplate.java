package com.dn.drivenow.analytics.util;

import android.util.Log;

/**
 * Runs a piece of tracking code: {@link #execute()} calls {@link #doExecute()} and keeps any failure in it away
 * from the caller, since tracking must never break what the user is doing.
 */
public abstract class AnalyticsTemplate {

    private static final String TAG = "AnalyticsTemplate";

    public abstract void doExecute();

    public final void execute() {
        try {
            doExecute();
        } catch (Exception e) {
            Log.w(TAG, "Tracking failed", e);
        }
    }
}
