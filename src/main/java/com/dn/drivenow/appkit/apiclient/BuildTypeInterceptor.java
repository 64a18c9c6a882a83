/*
 * Supplies extra network interceptors by build type; here, a new empty list whatever the flag.
 */
package com.dn.drivenow.appkit.apiclient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class BuildTypeInterceptor {
    public static List<Interceptor> getBuildTypeInterceptor(boolean z) {
        return new ArrayList<Interceptor>();
    }
}
