/*
 * Serializable data holder for one damage record: two long coordinates, a damage number, text
 * severity, type, vehicle part and side, plus an array of scan ids and an array of scan image
 * strings. Every field is public and also has a plain getter and setter, so callers may use either
 * path with the same effect.
 */
package com.draledor.common.model;

import java.io.Serializable;

public class SxCoDamage implements Serializable {
  /**
   * Kept fixed so that serialized instances still deserialize; changing it makes Java reject
   * earlier data with an InvalidClassException.
   */
  public static final long serialVersionUID = 7260325661409102463L;

  public long coordinateX;
  public long coordinateY;
  public long damageNumber;
  public String damageSeverity;
  public String damageType;
  /**
   * Both arrays are stored and returned by reference, so changes made by a caller show up in this
   * object.
   */
  public String[] scanIdImages;
  public long[] scanIds;
  public String vehiclePart;
  public String vehicleSide;

  public long getCoordinateX() {
    return coordinateX;
  }

  public long getCoordinateY() {
    return coordinateY;
  }

  public long getDamageNumber() {
    return damageNumber;
  }

  public String getDamageSeverity() {
    return damageSeverity;
  }

  public String getDamageType() {
    return damageType;
  }

  public String[] getScanIdImages() {
    return scanIdImages;
  }

  public long[] getScanIds() {
    return scanIds;
  }

  public String getVehiclePart() {
    return vehiclePart;
  }

  public String getVehicleSide() {
    return vehicleSide;
  }

  public void setCoordinateX(long coordinateX) {
    this.coordinateX = coordinateX;
  }

  public void setCoordinateY(long coordinateY) {
    this.coordinateY = coordinateY;
  }

  public void setDamageNumber(long damageNumber) {
    this.damageNumber = damageNumber;
  }

  public void setDamageSeverity(String damageSeverity) {
    this.damageSeverity = damageSeverity;
  }

  public void setDamageType(String damageType) {
    this.damageType = damageType;
  }

  /**
   * Stores the given array itself, not a copy; null is accepted.
   */
  public void setScanIdImages(String[] scanIdImages) {
    this.scanIdImages = scanIdImages;
  }

  public void setScanIds(long[] scanIds) {
    this.scanIds = scanIds;
  }

  public void setVehiclePart(String vehiclePart) {
    this.vehiclePart = vehiclePart;
  }

  public void setVehicleSide(String vehicleSide) {
    this.vehicleSide = vehicleSide;
  }
}
