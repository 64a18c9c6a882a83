package com.zalvimex.device;

import static android.os.Build.BOARD;
import static android.os.Build.BOOTLOADER;
import static android.os.Build.BRAND;
import static android.os.Build.DEVICE;
import static android.os.Build.DISPLAY;
import static android.os.Build.FINGERPRINT;
import static android.os.Build.HARDWARE;
import static android.os.Build.ID;
import static android.os.Build.MANUFACTURER;
import static android.os.Build.MODEL;
import static android.os.Build.PRODUCT;
import static android.os.Build.TAGS;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class OsCollector {

    public static OS collectOs(Context context) {
        long start = System.currentTimeMillis();
        OS os = new OS();
        os.setVersionIncremental(VERSION.INCREMENTAL);
        os.setVersionRelease(VERSION.RELEASE);
        os.setVersionSdk(VERSION.SDK_INT);
        os.setBoard(BOARD);
        os.setBootLoader(BOOTLOADER);
        os.setBrand(BRAND);
        os.setDeviceName(DEVICE);
        os.setDisplay(DISPLAY);
        os.setFingerprint(FINGERPRINT);
        os.setHardware(HARDWARE);
        os.setId(ID);
        os.setManufacturer(MANUFACTURER);
        os.setModel(MODEL);
        os.setProduct(PRODUCT);
        os.setTags(TAGS);
        if (VERSION.SDK_INT >= 23) {
            os.setVersionBase(VERSION.BASE_OS);
            os.setSecurityPatch(VERSION.SECURITY_PATCH);
        }
        Uri ringtoneURI = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
        if (ringtoneURI == null) {
            os.setRingtoneURI(null);
        } else {
            os.setRingtoneURI(ringtoneURI.getPath());
        }
        os.setRingtoneName(RingtoneManager.getRingtone(context, RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_RINGTONE)).getTitle(context));
        if (VERSION.SDK_INT >= 24) {
            os.setLocale(context.getResources().getConfiguration().getLocales().get(0).toString());
        } else {
            os.setLocale(context.getResources().getConfiguration().locale.toString());
        }
        os.setUptimeSinceBoot(String.valueOf(SystemClock.uptimeMillis()));
        os.setTimeZone(TimeZone.getDefault().getID());

        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        int port = Integer.parseInt(proxyPort != null ? proxyPort : "-1");
        String proxyURl = proxyHost + ":" + port;
        os.setProxyUrl(proxyURl);
        os.setInstalledApps(getInstalledApps(context));
        os.setInputMethods(getInputMethods(context));
        PackageManager packageManager = context.getPackageManager();
        java.util.ArrayList<String> featureList = new java.util.ArrayList<>(Arrays.asList(packageManager.getSystemSharedLibraryNames()));
        os.setFeatureList(featureList);
        os.setCompletionTime(System.currentTimeMillis() - start);

        return os;
    }

    public static java.util.ArrayList<DataDevicePackageInfo> getInstalledApps(Context context) {
        java.util.ArrayList<DataDevicePackageInfo> res = new java.util.ArrayList<>();
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo pi : packs) {
            String packageName = pi.packageName;
            Date installDate = DeviceUtils2.getInstallDate(context.getPackageManager(), packageName);
            // skip packages without a usable install date
            if (installDate == null ||
                    installDate.toString().contains("1970") ||
                    installDate.toString().contains("1971") ||
                    installDate.toString().contains("2009")) ;
            else {
                DataDevicePackageInfo p = new DataDevicePackageInfo();
                String versionName = "";
                try {
                    versionName = context.getPackageManager().getPackageInfo(pi.packageName, 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {

                }
                p.setName(pi.packageName);
                p.setVersion(versionName);
                p.setLastModified(installDate.getTime());
                if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                    p.setRequestedPermissions(pi.requestedPermissionsFlags);
                }
                res.add(p);
            }
        }
        return res;
    }

    public static java.util.ArrayList<String> getInputMethods(Context context) {
        java.util.ArrayList<String> ims = new java.util.ArrayList<>();
        InputMethodManager mStrInput = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = mStrInput.getInputMethodList();

        for (int i = 0; i < mInputMethodProperties.size(); i++) {
            InputMethodInfo input = mInputMethodProperties.get(i);
            ims.add(input.getId());
        }
        return ims;
    }
}
