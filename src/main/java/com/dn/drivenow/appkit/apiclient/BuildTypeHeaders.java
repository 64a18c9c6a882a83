/*
 * Supplies extra request headers by build type; here, a new empty list on every call.
 */
package com.dn.drivenow.appkit.apiclient;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class BuildTypeHeaders {
    public static List<Pair<String, String>> getBuildTypeHeaders() {
        return new ArrayList<Pair<String, String>>();
    }
}
