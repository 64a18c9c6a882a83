/*
 * Tracks whether the device has a connected Wi-Fi or mobile network and publishes the answer as a
 * sticky ConnectivityChangedEvent, posting only when the value differs from the current sticky
 * one. The broadcast receiver is registered on AppStartedEvent and unregistered on
 * AppStoppedEvent. While it is registered, every network or Wi-Fi state broadcast makes it
 * recompute and post through the outer controller.
 */
package com.dn.drivenow.plugincontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.dn.drivenow.event.lifecycle.AppStartedEvent;
import com.dn.drivenow.event.lifecycle.AppStoppedEvent;
import com.dn.drivenow.event.sticky.ConnectivityChangedEvent;
import com.draledor.common.eventbus.plugincontroller.SxPluginController;

import org.greenrobot.eventbus.Subscribe;

public class ConnectivityPluginController extends SxPluginController {

    public Context context;
    public NetworkStateReceiver receiver;

    public ConnectivityPluginController(Context context) {
        this.context = context;
        receiver = new NetworkStateReceiver();
    }

    /**
     * Checks Wi-Fi first, then mobile; any other network type, or a missing ConnectivityManager,
     * counts as disconnected.
     */
    public final boolean hasNetworkConnectivity() {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager == null) {
            return false;
        }

        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi != null && mWifi.isConnected()) {
            return true;
        } else {
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobile != null && mMobile.isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Subscribe
    public void onEvent(AppStartedEvent event){
        registerConnectionReceiver();
        postConnectivity();
    }

    public final void postConnectivity() {
        boolean connected = hasNetworkConnectivity();
        ConnectivityChangedEvent stickyEvent = getStickyEvent(ConnectivityChangedEvent.class);

        // Example: the sticky event says connected and Wi-Fi drops while mobile stays up, so the
        // result is still true and nothing is posted.
        if (stickyEvent == null || connected != stickyEvent.isConnected()) {
            postSticky(new ConnectivityChangedEvent(connected));
        }
    }

    public final void registerConnectionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // AppStoppedEvent unregisters this same instance. Android throws IllegalArgumentException
        // when asked to unregister a receiver that is not registered, so start and stop events
        // need to alternate.
        context.registerReceiver(receiver, intentFilter);
    }

    @Subscribe
    public void onEvent(AppStoppedEvent event){
        context.unregisterReceiver(receiver);
    }

    /**
     * A non-static inner class, so each broadcast calls postConnectivity on the owning controller,
     * and the private constructor leaves creation to that controller.
     */
    public class NetworkStateReceiver extends BroadcastReceiver {

        private NetworkStateReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            postConnectivity();
        }
    }
}
