package com.dn.drivenow.event;

/** An event that is posted when the reservation option account has been changed. */
public final class ReservationOptionAccountChangedEvent {

  public final boolean isBusiness;

  public final boolean isBusiness() {
    return isBusiness;
  }

  /**
   * True when the newly chosen account is a business account.
   */
  public ReservationOptionAccountChangedEvent(boolean isBusiness) {
    this.isBusiness = isBusiness;
  }
}
