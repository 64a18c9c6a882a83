/*
 * Declares the view operations a presenter can drive on a collapsible toolbar screen: blocking
 * overlay loading, inline spinner loading, pull-to-refresh state, sticky action visibility, and
 * switching between content and error.
 */
package com.dn.drivenow.plugin.base;

import com.dn.drivenow.viewkit.listener.OnFinishLoadingListener;

public interface CollapsibleToolbarView {

    void startBlockingLoading();

    void finishBlockingLoading(boolean success);

    void finishBlockingLoading(boolean success, int delay, OnFinishLoadingListener onFinishLoadingListener);

    boolean isBlockingLoading();

    void setNonBlockingLoading(boolean enabled);

    void setPullToRefreshLoading(boolean enabled);

    void setStickyActionsVisibility(boolean visible);

    void toggleContentOrError(boolean success);

}
