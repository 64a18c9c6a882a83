/*
 * A question-and-answer pair, both nullable, that Gson fills from the JSON fields "question" and
 * "answer" and that travels through Android Parcels. writeToParcel writes the question and then
 * the answer, and CREATOR reads them back in that same order.
 */
package com.dn.drivenow.appkit.model.faq

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
* <p>
* SxDnFaq encapsulate data regarding particular Question and Answer
* </p>
 */
data class SxDnFaq(
        @SerializedName("question") val question: String? = null,
        @SerializedName("answer") val answer: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(question)
        parcel.writeString(answer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SxDnFaq> {
        override fun createFromParcel(parcel: Parcel): SxDnFaq {
            // The arguments are evaluated left to right, so the first string read becomes the
            // question, which matches the write order.
            return SxDnFaq(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SxDnFaq?> {
            return arrayOfNulls(size)
        }
    }
}
