/*
 * View contract adding a settable displayed URL to a collapsible toolbar view.
 */
package com.dn.drivenow.plugin.weburl;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface WebUrlView extends CollapsibleToolbarView {

    void setViewUrl(String url);
}
