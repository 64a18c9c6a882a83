/*
 * Describes a driving status for one country. Gson fills it from the JSON keys id, name, value,
 * provider and postidentLink, and matches invalidMessage by its own field name. Identity rests on
 * the ISO country code alone, so equals and hashCode ignore every other field. writeToParcel and
 * CREATOR write and read the fields in one fixed order, with a 1/0 int flag before each nullable
 * enum.
 */
package com.dn.drivenow.appkit.model.dlcs

import android.os.Parcel
import android.os.Parcelable

import com.dn.drivenow.appkit.util.HashCodeBuilderUtils
import com.google.gson.annotations.SerializedName

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

class SxDnDlcsDrivingStatus @JvmOverloads constructor(

  @SerializedName("id")
  var isoCountryCode: String? = null,

  @SerializedName("name")
  var countryName: String? = null,

  @SerializedName("value")
  var status: Status? = null,

  @SerializedName("provider")
  var provider: Provider? = null,

  @SerializedName("postidentLink")
  var postidentLink: String? = null,

  var invalidMessage: String? = null

) : Parcelable {

  enum class Status {

    @SerializedName("valid")
    VALID,

    @SerializedName("valid_check_required")
    VALID_CHECK_REQUIRED,

    @SerializedName("valid_in_review")
    VALID_IN_REVIEW,

    @SerializedName("invalid_check_required")
    INVALID_CHECK_REQUIRED,

    @SerializedName("invalid_in_review")
    INVALID_IN_REVIEW,

    @SerializedName("invalid")
    INVALID
  }

  enum class Provider {

    @SerializedName("DriveNow")
    DRIVE_NOW,

    @SerializedName("Postident")
    POSTIDENT
  }

  /**
   * Two instances are equal when their country codes match, even if status or provider differ. For
   * example, "DE" with VALID equals "DE" with INVALID, so a set keeps only one of them. The type
   * check also returns false for null.
   */
  override fun equals(other: Any?): Boolean {
    if (other !is SxDnDlcsDrivingStatus) {
      return false
    }

    if (other === this) {
      return true
    }

    return EqualsBuilder()
      .append(this.isoCountryCode, other.isoCountryCode)
      .isEquals
  }

  /**
   * Hashes only the country code, in line with equals. HashCodeBuilder requires both seed numbers
   * to be odd and throws IllegalArgumentException for even ones.
   */
  override fun hashCode(): Int {
    return HashCodeBuilder(HashCodeBuilderUtils.getFirstOddNumber(),
      HashCodeBuilderUtils.getSecondOddNumber())
      .append(isoCountryCode)
      .toHashCode()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(isoCountryCode)
    dest.writeString(countryName)

    // Each enum is written by name after a 1 flag. A null enum writes only 0, and the reader then
    // skips readString and returns null.
    status?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: {
      dest.writeInt(0)
    }.invoke()

    provider?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: {
      dest.writeInt(0)
    }.invoke()

    dest.writeString(postidentLink)
    dest.writeString(invalidMessage)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SxDnDlcsDrivingStatus> =
      object : Parcelable.Creator<SxDnDlcsDrivingStatus> {
        override fun createFromParcel(inSource: Parcel): SxDnDlcsDrivingStatus {
          val drivingStatus = SxDnDlcsDrivingStatus(
            isoCountryCode = inSource.readString(),
            countryName = inSource.readString(),
            status =
            if (inSource.readInt() != 0) Status.valueOf(inSource.readString()) else null,
            provider =
            if (inSource.readInt() != 0) Provider.valueOf(inSource.readString()) else null,
            postidentLink = inSource.readString(),
            invalidMessage = inSource.readString())
          return drivingStatus
        }

        override fun newArray(inSize: Int): Array<SxDnDlcsDrivingStatus?> = arrayOfNulls(inSize)
      }
  }
}
