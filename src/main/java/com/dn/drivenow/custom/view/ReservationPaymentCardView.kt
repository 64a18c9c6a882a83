/*
 * Card that shows one payment option with a title, subtitle, price and checkmark, and swaps its
 * colors when checked. updateTexts fills the texts and stores whether the from-price label is in
 * use; setChecked reads that flag to hide the label while checked, so updateTexts should run
 * before setChecked. The checked flag lives in a nested SavedState, which the save and restore
 * overrides copy through the view's instance state.
 */
package com.dn.drivenow.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.AbsSavedState
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dn.drivenow.R
import com.dn.drivenow.util.ViewUtils

class ReservationPaymentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These colors are resolved from resources on every access instead of being cached.
     */
    private val blue: Int
        get() = ContextCompat.getColor(context, R.color.DriveNow_Design_blue)

    private val textDefaultColor: Int
        get() = ContextCompat.getColor(context, R.color.DriveNow_Design_TextColor_default)

    private val white: Int
        get() = ContextCompat.getColor(context, R.color.DriveNow_Design_white)

    /**
     * Holds only the checked flag; a new instance replaces it on restore.
     */
    internal var state: SavedState = SavedState()
    private var isFromLabelEnabled: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_reservation_payment, this, true)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Expects the state built by onSaveInstanceState, and the cast throws for any other type.
        // Restore copies the flag back into state but does not call setChecked, so colors and
        // checkmark are not redrawn here.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)

        savedState.restoreInstanceState(this)
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        // The not-null assertion throws if the parent view returns no state.
        val savedState = SavedState(parcelable!!)
        savedState.saveInstanceState(this)

        return savedState
    }

    fun setChecked(isChecked: Boolean) {
        state.isChecked = isChecked
        ViewUtils.setViewVisibility(findViewById(R.id.reservationPaymentCheckmark), isChecked)
        // The from-price label is toggled only when updateTexts last enabled it: it is hidden
        // while checked and shown while unchecked.
        if (isFromLabelEnabled) {
            ViewUtils.setViewVisibility(findViewById(R.id.reservationPaymentPriceFrom), !isChecked)
        }
        (findViewById<CardView>(R.id.reservationPaymentCard)).setCardBackgroundColor(if (isChecked) blue else white)
        val textColor: Int = if (isChecked) white else textDefaultColor
        findViewById<TextView>(R.id.reservationPaymentTitle).setTextColor(textColor)
        findViewById<TextView>(R.id.reservationPaymentSubtitle).setTextColor(textColor)
        findViewById<TextView>(R.id.reservationPaymentPrice).setTextColor(textColor)
    }

    /**
     * Clicks go to the inner card rather than to this frame.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<CardView>(R.id.reservationPaymentCard).setOnClickListener(l)
    }

    @SuppressLint("SetTextI18n")
    fun updateTexts(title: String?, subtitle: String?, price: String?, isFromLabelEnabled: Boolean, withAsterisk: Boolean) {
        // A null argument leaves the current text of that field unchanged.
        title?.let {
            findViewById<TextView>(R.id.reservationPaymentTitle).text = title
        }
        subtitle?.let {
            findViewById<TextView>(R.id.reservationPaymentSubtitle).text = subtitle
        }
        price?.let {
            // The asterisk is added only when the from label is off; for example, price "12" with
            // asterisk on and label off shows "12*".
            findViewById<TextView>(R.id.reservationPaymentPrice).text = (if (!isFromLabelEnabled && withAsterisk) "$price*" else price)
        }
        this.isFromLabelEnabled = isFromLabelEnabled
    }

    class SavedState : BaseSavedState, Parcelable {

        var isChecked: Boolean = false

        constructor(superState: Parcelable) : super(superState)

        /**
         * With no parent state it wraps the empty state, which is how the view's initial state is
         * built.
         */
        constructor() : this(AbsSavedState.EMPTY_STATE)

        constructor(input: Parcel) : super(input) {
            // Reads the one byte written by writeToParcel, and any non-zero value means checked.
            this.isChecked = input.readByte() != 0.toByte()
        }

        fun restoreInstanceState(view: ReservationPaymentCardView) {
            view.state = SavedState()
            view.state.isChecked = isChecked
        }

        fun saveInstanceState(view: ReservationPaymentCardView) {
            isChecked = view.state.isChecked
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeByte((if (isChecked) 1 else 0).toByte())
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
