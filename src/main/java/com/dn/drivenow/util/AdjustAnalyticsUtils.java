package com.dn.drivenow.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.dn.drivenow.persistence.DnDevicePreferences;

/**
 * Starts the Adjust attribution tracking: sessions are counted while an activity of the app is in the foreground.
 */
public class AdjustAnalyticsUtils {
    private static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";

    public static void startAdjustAnalyticsTracking(Application application) {
        AdjustConfig config = new AdjustConfig(application, ADJUST_APP_TOKEN, getEnvironment());
        config.setLogLevel(BuildConfigUtils.isDebugBuild() ? LogLevel.VERBOSE : LogLevel.WARN);
        Adjust.onCreate(config);
        // the user may have switched tracking off in the privacy settings
        Adjust.setEnabled(DnDevicePreferences.getInstance(application).getAnalyticsEnabled());
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Only the builds that customers use report to the production environment; all others to the sandbox.
     */
    private static String getEnvironment() {
        return BuildConfigUtils.isReleaseBuild() ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX;
    }

    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
