/*
 * Screen operations that the details presenter drives: visibility and loading toggles for the
 * book, remove and change buttons, text setters, and swapSelectedItems, which receives the old and
 * new checked positions, either of which may be -1.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import com.dn.drivenow.plugin.plantrip.PlanTripView;

public interface PartnerPackageDetailsView extends PlanTripView {

    void setBookPackageVisibility(boolean visible);

    void setBookPackageEnabled(boolean enabled);

    void setBookPackageLoading(boolean isLoading);

    void setRemovePackageVisibility(boolean visible);

    void setRemovePackageLoading(boolean isLoading);

    void setChangePackageVisibility(boolean visible);

    void setChangePackageLoading(boolean isLoading);

    void swapSelectedItems(int firstPosition, int secondPosition);

    void setLegalInfoText(String legalInfoText);

    void setDescriptionText(String descriptionText);
}
