package com.zalvimex.device;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Future filled synchronously inside collect. Cancellation is not supported and always reports
 * false.
 */
public final class UniqueDataFuture implements Future<Unique> {
    public final CountDownLatch latch = new CountDownLatch(1);
    public Unique result;
    public long startTime;

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return this.latch.getCount() == 0;
    }

    @Override
    public Unique get() throws ExecutionException, InterruptedException {
        // Waits with no time limit.
        this.latch.await();

        return this.result;
    }

    @Override
    public Unique get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        return this.awaitResult(timeout, unit);
    }

    /**
     * Throws TimeoutException if the latch is not released in time; otherwise returns result.
     */
    public final Unique awaitResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        } else {
            return result;
        }
    }

    /**
     * Everything runs on the calling thread, and the latch is released before the wait, so
     * awaitResult returns at once. Only install-id failures are caught here. Other exceptions
     * reach the caller, where UniqueCallable's stream substitutes an empty Unique.
     */
    public static Unique collect(Context context) {
        UniqueDataFuture future = new UniqueDataFuture();
        future.startTime = System.currentTimeMillis();

        String recoveryId = readRecoveryId();
        String macAddress = readMacAddress();
        String androidId = DeviceUtils2.sha256Hex(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String deviceId = readDeviceId(context);
        String advertisingId = readAdvertisingId(context);

        String installId = null;

        // A failed read or write of the stored id leaves installId null, while the other
        // identifiers are still sent.
        try {
            installId = getOrCreateInstallId();
        } catch (Exception e) {
            installId = null;
        }

        future.result = new Unique(macAddress,
                androidId,
                installId,
                recoveryId,
                advertisingId,
                deviceId);

        // Set before countDown, so the waiter sees it. It covers only the reads above, e.g. 40 ms.
        future.result.setCompletionTime(System.currentTimeMillis() - future.startTime);
        future.latch.countDown();

        Unique retValue;

        try {
            retValue = future.awaitResult(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            retValue = new Unique();
        }

        return retValue;
    }

    /**
     * Reuses an id stored in the public Downloads directory, which is outside app data, so
     * clearing app data keeps it. On first run it writes SHA-256 hex of a random UUID, 64 bytes.
     * Storage exceptions propagate.
     */
    public static String getOrCreateInstallId() throws Exception {
        //noinspection deprecation
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/.testing");

        if (file.exists()) {
            byte[] buf = new byte[(int) file.length()];

            FileInputStream stream = new FileInputStream(file);

            try {
                stream.read(buf);
            } finally {
                stream.close();
            }

            // Decoded with the platform charset, matching getBytes in the write branch.
            String id = new String(buf);

            return id;
        } else {
            String id = DeviceUtils2.sha256Hex(UUID.randomUUID().toString());

            FileOutputStream stream = null;

            try {
                byte[] buf = id.getBytes();
                stream = new FileOutputStream(file);
                stream.write(buf);
            } finally {
                stream.close();
            }

            return id;
        }
    }

    public static String readRecoveryId() {
        String result = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties"); //A hidden system class
            Method get = c.getMethod("get", String.class);

            // Failures are printed and leave result null before hashing.
            result = (String) get.invoke(c, "ro.recovery_id");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return DeviceUtils2.sha256Hex(result);
    }

    /**
     * Only the wlan0 interface counts. Its bytes are joined as unpadded hex with colons, e.g.
     * {0x0a, 0xff} gives "a:ff", and then hashed. Returns "" when wlan0 is absent, has no address,
     * or the lookup fails.
     */
    public static String readMacAddress() {
        String mac = "";

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : interfaces) {
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();

                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();

                    for (byte b : macBytes) {
                        res1.append(Integer.toHexString(b & 0xFF) + ":");
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }

                    mac = res1.toString();

                    mac = DeviceUtils2.sha256Hex(mac);
                }
            }

        } catch (Exception ex) {
        }

        return mac;
    }

    /**
     * SHA-256 of getDeviceId. Returns "" when the permission is missing.
     */
    public static String readDeviceId(Context context) {
        TelephonyManager TelephonyMgr = null;
        TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imeiSHA256 = "";

        try {
            @SuppressWarnings("deprecation")
            String imei = TelephonyMgr.getDeviceId();
            imeiSHA256 = DeviceUtils2.sha256Hex(imei);
        } catch (SecurityException e) {
            //imei can't be found.
            //android.Manifest.permission#READ_PHONE_STATE should be added to manifest.
        }

        return imeiSHA256;
    }

    /**
     * getAdvertisingIdInfo blocks and refuses the main thread. Any failure, including that one,
     * yields null rather than "".
     */
    public static String readAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInfo = null;

        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            adInfo = null;
        }

        if (adInfo != null) {
            String hashedAdId = DeviceUtils2.sha256Hex(adInfo.getId());

            return hashedAdId;
        } else {
            return null;
        }
    }
}
