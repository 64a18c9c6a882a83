package com.dn.drivenow.event.action.deeplink;

/**
 * DeepLinkEvent to open the PrivacyPolicyDialog.
 */
public final class DeepLinkToPrivacyPolicyEvent {
}
