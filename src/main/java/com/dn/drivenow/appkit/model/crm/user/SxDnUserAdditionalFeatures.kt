/*
 * Holds two boolean feature flags that Gson reads from the packages and vouchers keys. It parcels
 * them as one byte each, 1 for true and 0 for false, and the Parcel constructor reads them back in
 * the same order.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnUserAdditionalFeatures(

  @SerializedName("packages")
  val hasPackages: Boolean = false,

  @SerializedName("vouchers")
  val hasVouchers: Boolean = false

) : Parcelable {

  /**
   * Any nonzero byte reads as true.
   */
  constructor(inSource: Parcel) : this(
    hasPackages = inSource.readByte() != 0.toByte(),
    hasVouchers = inSource.readByte() != 0.toByte())

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeByte(if (hasPackages) 1 else 0)
    dest.writeByte(if (hasVouchers) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SxDnUserAdditionalFeatures> {
    override fun createFromParcel(inSource: Parcel) = SxDnUserAdditionalFeatures(inSource)

    override fun newArray(inSize: Int): Array<SxDnUserAdditionalFeatures?> =
      arrayOfNulls(inSize)
  }
}
