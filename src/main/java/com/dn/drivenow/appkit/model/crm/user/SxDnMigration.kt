/*
 * Holds a migration record (a state plus title, details text and URL) that Gson reads from JSON,
 * and flattens it into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel must
 * keep one field order: state flag and name, then title, details and url.
 */
package com.dn.drivenow.appkit.model.crm.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SxDnMigration(

  val state: State?,

  val descriptionTitleText: String?,

  val descriptionDetailsText: String?,

  val url: String?

) : Parcelable {

  /**
   * Gson maps the lowercase JSON strings in each SerializedName to these constants. As its own
   * Parcelable, the enum stores only its name, and CREATOR rebuilds it with valueOf, which throws
   * IllegalArgumentException for a name that matches no constant.
   */
  enum class State : Parcelable {

    @SerializedName("readonly")
    READONLY,

    @SerializedName("migrated")
    MIGRATED,

    @SerializedName("shutdown")
    SHUTDOWN,

    @SerializedName("communication")
    COMMUNICATION;

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(name)
    }

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
        override fun createFromParcel(inSource: Parcel) =
          State.valueOf(inSource.readString())

        override fun newArray(inSize: Int): Array<State?> = arrayOfNulls(inSize)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // A leading int of 1 or 0 tells the reader whether a state name follows. This lets a null
    // state read back as null without consuming the title string.
    state?.let {
      dest.writeInt(1)
      dest.writeString(it.name)
    } ?: {
      dest.writeInt(0)
    }()

    dest.writeString(descriptionTitleText)
    dest.writeString(descriptionDetailsText)
    dest.writeString(url)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SxDnMigration> = object : Parcelable.Creator<SxDnMigration> {
      override fun createFromParcel(inSource: Parcel) = SxDnMigration(
        state = if (inSource.readInt() != 0) State.valueOf(inSource.readString()) else null,
        descriptionTitleText = inSource.readString(),
        descriptionDetailsText = inSource.readString(),
        url = inSource.readString())

      override fun newArray(inSize: Int): Array<SxDnMigration?> = arrayOfNulls(inSize)
    }
  }
}
