package com.dn.drivenow.event.action.deeplink;

/**
 * DeepLinkEvent to open the LegalNoticeDialog.
 */
public final class DeepLinkToLegalNoticeEvent {
}
