package com.dn.drivenow.event;

/** An event that is posted when the status of the car reservation needs to be pulled. */
public class ReservationStatusDoUpdateEvent {

  public final String carId;

  public final String handshakeId;

  public String getCarId() {
    return carId;
  }

  public String getHandshakeId() {
    return handshakeId;
  }

  /**
   * Without a handshake, handshakeId stays null, so receivers can test it to tell the two cases
   * apart.
   */
  public ReservationStatusDoUpdateEvent(String carId) {
    this(carId, null);
  }

  public ReservationStatusDoUpdateEvent(String carId, String handshakeId) {
    this.carId = carId;
    this.handshakeId = handshakeId;
  }
}
