package com.dn.drivenow.event;

/** An event that is posted when the legal notice content is requested. */
public class LegalNoticeDoGetEvent {

  public final String cityId;

  public final String tenant;

  public String getCityId() {
    return cityId;
  }

  public String getTenant() {
    return tenant;
  }

  /**
   * Both values are stored as given and are not checked for null or emptiness.
   */
  public LegalNoticeDoGetEvent(String cityId, String tenant) {
    this.cityId = cityId;
    this.tenant = tenant;
  }
}
