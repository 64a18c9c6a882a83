package com.dn.drivenow.event;

/** An event that is posted when the privacy page shall be requested again. */
public class PrivacyDoGetEvent {

  public final String cityId;

  public final String tenant;

  public String getCityId() {
    return cityId;
  }

  public String getTenant() {
    return tenant;
  }

  /**
   * Same fields as the legal notice request, used for the privacy page.
   */
  public PrivacyDoGetEvent(String cityId, String tenant) {
    this.cityId = cityId;
    this.tenant = tenant;
  }
}
