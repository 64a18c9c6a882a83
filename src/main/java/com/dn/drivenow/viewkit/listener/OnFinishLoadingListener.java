/*
 * Callback contract with one no-argument method, onSuccess, and no failure callback.
 */
package com.dn.drivenow.viewkit.listener;

public interface OnFinishLoadingListener {

    void onSuccess();
}
