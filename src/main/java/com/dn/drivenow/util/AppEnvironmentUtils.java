package com.dn.drivenow.util;

import com.dn.drivenow.appkit.SxDnConstants;
import com.dn.drivenow.appkit.model.AppEnvironment;

/**
 * Utils about the backend environment (mock, stage, production) the app talks to.
 */
public class AppEnvironmentUtils {

    /**
     * @return {@code true} if the app currently uses the production backend
     */
    public static boolean isProductionEnvironment() {
        return SxDnConstants.getCurrentAppEnvironment() == AppEnvironment.PRODUCTION;
    }
}
