package com.dn.drivenow.event;

/** An event that is posted when a place is required via an identifier. */
public class PlaceRequestFromIDEvent {

  public final String placeId;

  public String getPlaceId() {
    return placeId;
  }

  /**
   * The identifier is stored unchecked and may be null.
   */
  public PlaceRequestFromIDEvent(String placeId) {
    this.placeId = placeId;
  }
}
