/*
 * Adds control of the accept-GTC button's visibility to the content view.
 */
package com.dn.drivenow.plugin.dynamiccontent;

public interface GTCContentView extends DynamicContentView {
    void setAcceptGTCButtonVisibility(boolean visibile);
}
