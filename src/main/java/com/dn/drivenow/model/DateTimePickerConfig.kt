/*
 * Holds the settings of a date and time picker (day count, minute step and the min, max and
 * selected dates) as a Parcelable. The creator rebuilds it by reading the fields in write order.
 */
package com.dn.drivenow.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class DateTimePickerConfig(
    val numberOfDays: Int,
    val stepMinutes: Int,
    val minDate: Date,
    val maxDate: Date,
    val selectedDate: Date
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(numberOfDays)
        dest.writeInt(stepMinutes)
        // All three dates are Serializables of the same type. Swapping their write order would not
        // fail; it would silently swap minDate, maxDate and selectedDate on read.
        dest.writeSerializable(minDate)
        dest.writeSerializable(maxDate)
        dest.writeSerializable(selectedDate)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DateTimePickerConfig> {
            override fun createFromParcel(source: Parcel) =
                DateTimePickerConfig(source.readInt(),
                    source.readInt(),
                    source.readSerializable() as Date,
                    source.readSerializable() as Date,
                    source.readSerializable() as Date
                )

            override fun newArray(size: Int) = arrayOfNulls<DateTimePickerConfig>(size)
        }
    }
}
