package com.dn.drivenow.event.action.deeplink;

/**
 * EventBus event to start the new SearchDashboardActivity
 */
public final class DeepLinkToSearchDashboardEvent {
}
