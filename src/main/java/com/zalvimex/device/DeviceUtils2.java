package com.zalvimex.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DeviceUtils2 {

    /**
     * Prefixes "cat ", so the argument is a file path whose contents are returned. Any failure
     * gives "". Newlines are dropped, e.g. "a\nb\n" becomes "ab".
     */
    public static String runShellCommand(String command) {
        String cmd = "cat "+command;
        Process process = null;
        BufferedReader reader = null;
        StringBuffer result = new StringBuffer();

        try {
            process = Runtime.getRuntime().exec(cmd);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            int read;
            char[] buffer = new char[4096];
            
            while ((read = reader.read(buffer)) > 0) {
                result.append(buffer, 0, read);
            }

            reader.close();
            process.waitFor();

        } catch (Exception e) {
            return "";
        }

        return result.toString().replace("\n", "");

    }

    /**
     * Timestamp of the installed APK file. Null when the package is unknown or the file is
     * missing.
     */
    public static Date getAppModifiedDate(PackageManager pm, String packageName) {
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            File file = new File(appInfo.sourceDir);

            if (file != null && file.exists()) {
                return new Date(file.lastModified());
            }
        } catch (PackageManager.NameNotFoundException e) {}

        return null;
    }

    /**
     * Read through reflection. Any failure, including a missing field, yields null.
     */
    public static Date getFirstInstallDate(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            Field firstInstallTime = PackageInfo.class.getField("firstInstallTime");
            long timestamp = firstInstallTime.getLong(packageInfo);
            return new Date(timestamp);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNullOrEmpty(String variable) {
        boolean isNullOrEmpty = false;

        if (variable == null || variable.isEmpty()) {
            isNullOrEmpty = true;
        }

        return isNullOrEmpty;
    }

    /**
     * Lowercase hex of the digest, 64 characters, with each byte zero-padded, e.g. 0x0a gives
     * "0a". A null input throws NullPointerException; only a missing algorithm returns "".
     */
    public static String sha256Hex(String input) {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance("SHA-256");

            digest.update(input.getBytes());

            byte messageDigest[] = digest.digest();
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);

                while (h.length() < 2) {
                    h = "0" + h;
                }

                hexString.append(h);
            }

            String result = hexString.toString();

            return result;

        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Prefers firstInstallTime, then the APK modified time, and returns null if both fail. Both
     * are computed, since the array is built before the loop.
     */
    public static Date getInstallDate(PackageManager pm, String packageName) {
        Date date = null;
        for (Date d : new Date[]{getFirstInstallDate(pm, packageName), getAppModifiedDate(pm, packageName)}) {
            if( d != null ) {
                date = d;
                break;
            }
        }
        return date;
    }

    /**
     * Joins entries as key=value separated by &, without escaping, e.g. {a=1, b=2} gives "a=1&b=2"
     * or "b=2&a=1" in HashMap order. An empty map gives "".
     */
    public static String toQueryString(HashMap<String, String> params) {
        StringBuilder result = new StringBuilder();

        Iterator iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            String key = (String) pair.getKey();
            String value = (String) pair.getValue();
            result.append(key);
            result.append("=");
            result.append(value);

            if (iterator.hasNext()) {
                result.append("&");
            }
        }

        return result.toString();
    }
}
