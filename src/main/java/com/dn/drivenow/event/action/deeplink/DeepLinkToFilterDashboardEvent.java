package com.dn.drivenow.event.action.deeplink;

/**
 * EventBus event to start new FilterDashboardActivity
 */
public final class DeepLinkToFilterDashboardEvent {
}
