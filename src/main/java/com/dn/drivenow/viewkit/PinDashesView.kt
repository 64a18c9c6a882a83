/*
 * Row of PinDashView cells showing the digits entered so far, with a blinking cursor on the next
 * empty cell. Constructors read the dash count and text appearance from XML attributes before
 * building the cells, because initPinDashViews uses both. setPinCode copies the digits and
 * re-renders every cell. SavedState parcels that copy, so the digits and cursor position come back
 * through the same setPinCode path.
 */
package com.dn.drivenow.viewkit

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.dn.drivenow.R

/**
 * UI for displaying and inputting a pin.
 *
 * There is a one view for each pin digit [PinDashView]
 *
 * This view is a "wrapper" for [PinDashView] to easily set list of input pin and
 * apply some "default" behaviour i.e. fill pin digits view.
 * */
class PinDashesView : LinearLayout {

    /**
     * Copy of the last list passed to setPinCode, and the only state that SavedState stores.
     */
    private val pinCodes = ArrayList<Int>()
    /**
     * Cells are built once from this value, so a later change adds or removes no cells.
     * getPinDashViewChildren still scans indices below it.
     */
    var pinDashesCount = DEFAULT_PIN_DASHES_COUNT
    private var pinDashTextAppearance: Int? = null

    /**
     * Without attributes the defaults apply: three dashes and no text appearance.
     */
    constructor(context: Context) : super(context) {
        initLayoutParams()
        initPinDashViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayoutParams()
        initAttribute(attrs)
        initPinDashViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initLayoutParams()
        initAttribute(attrs)
        initPinDashViews()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return SavedState(superState, this)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state that is not a SavedState goes to the superclass unchanged, and no digits are
        // restored.
        val savedState = state as? SavedState

        super.onRestoreInstanceState(savedState?.superState ?: state)

        savedState?.restoreState(this)
    }

    private fun initLayoutParams() {
        this.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * The typed array is recycled in finally even if a read throws. An unset textAppearance
     * resolves to 0, which PinDashView ignores.
     */
    private fun initAttribute(attr: AttributeSet?) {
        if (attr != null) {
            context.theme
                .obtainStyledAttributes(attr, R.styleable.PinDashesView, 0, 0)
                .apply {

                    try {
                        pinDashTextAppearance = getResourceId(
                                R.styleable.PinDashesView_textAppearance,
                                0
                        )
                        pinDashesCount = getInteger(
                                R.styleable.PinDashesView_dashesCount,
                                DEFAULT_PIN_DASHES_COUNT
                        )
                    } finally {
                        recycle()
                    }
                }
        }
    }

    /**
     * Setup initial pin dash views and styling
     * */
    private fun initPinDashViews() {
        val rightMargin = resources.getDimension(R.dimen.DriveNow_PinDashView_margin).toInt()

        // Every cell except the last gets the right margin. With 3 dashes, cells 1 and 2 get it
        // and the loop breaks after adding cell 3. A count of 0 or less builds no cells.
        for (i in 1..pinDashesCount) {
            val pinDashView = PinDashView(context).apply {
                setDashTextViewTextAppearance(pinDashTextAppearance)
                setCursorVisibility(i == 1) // only display cursor on first digit by default
            }

            addView(pinDashView)

            if (i == pinDashesCount) {
                break
            }

            applyRightMargin(pinDashView, rightMargin)
        }
    }

    private fun getPinDashViewChildren(): List<PinDashView> {
        val listOfPinDashView = ArrayList<PinDashView>()

        // getChildAt returns null past the last child, and the type check drops it along with any
        // child that is not a PinDashView.
        for (i in 0 until pinDashesCount) {
            val children = getChildAt(i)

            if (children is PinDashView) {
                listOfPinDashView.add(children)
            }
        }

        return listOfPinDashView
    }

    /**
     * Render the pin input passed in the parameter to the UI
     * */
    fun setPinCode(pinCodes: List<Int>) {
        this.pinCodes.apply {
            clear()
            addAll(pinCodes)
        }

        // With digits [4, 7] and 3 dashes the cells show "4", "7" and "", and the cursor sits on
        // the third cell. With 3 or more digits no cell gets the cursor, and digits beyond the
        // dash count are not shown.
        getPinDashViewChildren().forEachIndexed { index, view ->
            if (index < pinCodes.size) {
                view.setPin("${pinCodes[index]}")
            } else {
                view.setPin("")
            }

            // display cursor in the current active dash (next available input focus)
            view.setCursorVisibility(index == pinCodes.size)
        }
    }

    private fun applyRightMargin(view: View, rightMargin: Int) {
        // The cast relies on addView having given the child default LinearLayout params, which is
        // why the margin is applied only after addView.
        val childLayoutParams = view.layoutParams as LayoutParams

        childLayoutParams.rightMargin = rightMargin

        view.layoutParams = childLayoutParams
    }

    /**
     * Parcels only the digit list. The dash count and text appearance are rebuilt from attributes
     * when the view is recreated.
     */
    private class SavedState : View.BaseSavedState {
        private val pinCodes = ArrayList<Int>()

        constructor(superState: Parcelable, view: PinDashesView) : super(superState) {
            this.pinCodes
                .apply {
                    clear()
                    addAll(view.pinCodes)
                }
        }

        constructor(parcel: Parcel) : super(parcel) {
            // Reads the list after the superclass state, in the same order writeToParcel writes
            // them.
            @Suppress("UNCHECKED_CAST")
            parcel.readList(pinCodes as MutableList<Any?>, pinCodes::class.java.classLoader)
        }

        fun restoreState(view: PinDashesView) {
            view.setPinCode(pinCodes)
        }

        /**
         * Named CREATOR so the companion compiles to the static CREATOR field that Parcelable
         * unmarshalling looks up.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            @Suppress("UNCHECKED_CAST")
            parcel.writeList(pinCodes as MutableList<Any?>)
        }
    }

    companion object {
        const val DEFAULT_PIN_DASHES_COUNT = 3
    }

}
