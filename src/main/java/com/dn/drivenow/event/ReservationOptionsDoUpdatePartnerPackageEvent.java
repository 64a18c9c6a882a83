package com.dn.drivenow.event;

import com.dn.drivenow.appkit.model.SxDnPartnerPackagePost;

/** An event that is posted when the partner package of a reservation option should be updated */
public class ReservationOptionsDoUpdatePartnerPackageEvent {

  public final SxDnPartnerPackagePost partnerPackage;

  public SxDnPartnerPackagePost getPartnerPackage() {
    return partnerPackage;
  }

  /**
   * Holds the partner package payload as given, with no copy or null check.
   */
  public ReservationOptionsDoUpdatePartnerPackageEvent(SxDnPartnerPackagePost partnerPackage) {
    this.partnerPackage = partnerPackage;
  }
}
