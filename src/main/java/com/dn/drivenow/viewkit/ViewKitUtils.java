/*
 * Null-safe string equality helpers, with an optional case-insensitive comparison.
 */
package com.dn.drivenow.viewkit;

public class ViewKitUtils {

    public static boolean isStringEquals(String stringA, String stringB) {
        return isStringEquals(stringA, stringB, false);
    }

    public static boolean isStringEquals(String stringA, String stringB, boolean ignoreCase) {
        // The reference check also treats two nulls as equal. After it, exactly one null means
        // unequal.
        if (stringA == stringB) {
            return true;
        }
        if (stringA == null || stringB == null) {
            return false;
        }
        if (ignoreCase) {
            return stringA.equalsIgnoreCase(stringB);
        } else {
            return stringA.equals(stringB);
        }
    }
}
