/*
 * Wraps the texts, draggable flag, picker config and tracking data of a date-time picker flyout
 * into one Parcelable. Its writeToParcel and CREATOR must stay in step, because the nested config
 * is written inline rather than as a tagged Parcelable.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import com.dn.drivenow.tracking.DateTimePickerTracking

data class DateTimePickerFlyoutConfig(
    val title: String?,
    val resetTitle: String?,
    val actionText: String?,
    val draggable: Boolean?,
    val config: DateTimePickerConfig,
    val tracking: DateTimePickerTracking?
) :
    Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(resetTitle)
        dest.writeString(actionText)
        // The nullable Boolean becomes a presence flag plus a value: true gives 1, 1, false gives
        // 1, 0, and null gives a single 0.
        dest.writeInt(draggable?.let {
            dest.writeInt(1)
            if (it) 1 else 0
        } ?: 0)
        // The config is written without a class header, so the reader calls
        // DateTimePickerConfig.CREATOR directly instead of readParcelable.
        config.writeToParcel(dest, 0)
        // The tracking object is stored as a Serializable and cast back to DateTimePickerTracking?
        // on read.
        dest.writeSerializable(tracking)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateTimePickerFlyoutConfig> {
            override fun createFromParcel(source: Parcel) =
                DateTimePickerFlyoutConfig(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    DateTimePickerConfig.CREATOR.createFromParcel(source),
                    source.readSerializable() as DateTimePickerTracking?
                )

            override fun newArray(size: Int) = arrayOfNulls<DateTimePickerFlyoutConfig>(size)
        }
    }
}
