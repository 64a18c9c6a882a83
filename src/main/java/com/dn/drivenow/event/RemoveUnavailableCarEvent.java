package com.dn.drivenow.event;

import com.dn.drivenow.model.Car;

/** An event that is posted when car is updated with status unavailable. */
public class RemoveUnavailableCarEvent {

  public final Car car;

  /**
   * The car is exposed only through the public field; there is no getter.
   */
  public RemoveUnavailableCarEvent(Car car) {
    this.car = car;
  }
}
