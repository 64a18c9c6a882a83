/*
 * Declares nothing beyond PlanTripView, whose setListItems the list presenter calls.
 */
package com.dn.drivenow.plugin.plantrip.packages.partner;

import com.dn.drivenow.plugin.plantrip.PlanTripView;

public interface PartnerPackagesView extends PlanTripView {

}
