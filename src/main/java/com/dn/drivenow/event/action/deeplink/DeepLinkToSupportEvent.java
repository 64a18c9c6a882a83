package com.dn.drivenow.event.action.deeplink;

/**
 * DeepLinkEvent to call the support phone number with a intent.
 */
public final class DeepLinkToSupportEvent {
}
