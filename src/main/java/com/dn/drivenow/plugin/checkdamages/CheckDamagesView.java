/*
 * Contract through which the presenter tells the screen to refresh its selected tab.
 */
package com.dn.drivenow.plugin.checkdamages;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface CheckDamagesView extends CollapsibleToolbarView {

    void updateSelectedTabType();

}
