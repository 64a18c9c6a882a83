/*
 * Pairs a tenant driving status with a list of roaming ones. It parcels them by nesting the output
 * of each SxDnDlcsDrivingStatus's own writeToParcel, so the reader must call that class's CREATOR
 * in the same sequence.
 */
package com.dn.drivenow.appkit.model.dlcs

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class SxDnDlcsStatus(

  @SerializedName("tenant")
  var tenantStatus: SxDnDlcsDrivingStatus? = null,

  @SerializedName("roaming")
  var roamingStatuses: MutableList<SxDnDlcsDrivingStatus>? = null

) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    tenantStatus?.let {
      dest.writeInt(1)
      it.writeToParcel(dest, 0)
    } ?: { dest.writeInt(0) }()

    // The layout is a presence flag, then the item count, then each item's fields. A list of two
    // writes 1, 2 and two item blocks, while a null list writes only 0. An empty list writes 1, 0
    // and reads back as an empty list, not null.
    roamingStatuses?.let {
      dest.writeInt(1)
      dest.writeInt(it.size)

      it.forEach {
        it.writeToParcel(dest, 0)
      }
    } ?: { dest.writeInt(0) }()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SxDnDlcsStatus> = object : Parcelable.Creator<SxDnDlcsStatus> {
      override fun createFromParcel(inSource: Parcel): SxDnDlcsStatus {
        val tenantStatus =
          if (inSource.readInt() != 0) SxDnDlcsDrivingStatus.CREATOR.createFromParcel(inSource)
          else null

        var roamingStatuses: ArrayList<SxDnDlcsDrivingStatus>? = null

        if (inSource.readInt() != 0) {
          val roamingStatusSize = inSource.readInt()

          roamingStatuses = ArrayList(roamingStatusSize)

          // Counts down from the stored size, so exactly that many item blocks are read.
          var test = roamingStatusSize

          while (test != 0) {
            val roamingStatus =
              SxDnDlcsDrivingStatus.CREATOR.createFromParcel(inSource)

            roamingStatuses.add(roamingStatus!!)
            --test
          }
        }
        return SxDnDlcsStatus(tenantStatus = tenantStatus, roamingStatuses = roamingStatuses)
      }

      override fun newArray(inSize: Int): Array<SxDnDlcsStatus?> {
        return arrayOfNulls(inSize)
      }
    }
  }
}
