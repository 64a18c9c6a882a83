/*
 * Contract the destination presenter drives: address text with its change flags, loading state of
 * the save and remove buttons, and the offer-car switch.
 */
package com.dn.drivenow.plugin.plantrip.destination;

import com.dn.drivenow.plugin.base.CollapsibleToolbarView;

public interface DestinationView extends CollapsibleToolbarView {

    void initDestinationView(String newAddressText, boolean addressChanged, boolean handshakeChanged);

    void setSaveDestinationButtonLoading(boolean isLoading);

    void setRemoveDestinationButtonLoading(boolean isLoading);

    void setOfferCarAtDestinationVisibility(boolean isVisible);

    void setHandshakeSwitchState(boolean checked);

}
