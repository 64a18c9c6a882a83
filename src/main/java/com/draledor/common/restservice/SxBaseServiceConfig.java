package com.draledor.common.restservice;

import android.content.Context;

/**
 * Configuration which defines the base URL and the Android application context.
 *
 */
public interface SxBaseServiceConfig {

    /**
     * The base url of the REST service endpoint, for e.g. "https://www.google.com".
     */
    public String getBaseUrl();

    /**
     * Passed to createHttpClient when the service is initialized.
     */
    public Context getApplicationContext();

}
