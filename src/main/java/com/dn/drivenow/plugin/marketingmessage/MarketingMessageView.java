/*
 * Receives display values for a marketing message; hasFooter decides whether footerText is shown.
 */
package com.dn.drivenow.plugin.marketingmessage;

public interface MarketingMessageView {
    void update(String title, String content, String imageUrl, boolean hasFooter, String footerText);
}
