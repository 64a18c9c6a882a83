/*
 * Four-dot pin progress indicator that draws the first dots solid and the rest as outlines. The
 * filledSize setter redraws the dots and recounts filledCount. playShakeAndResetAnimation shakes
 * the view and empties every dot when the shake ends. SavedState parcels the filled count and
 * restores it through the same setter.
 */
package com.dn.drivenow.viewkit

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.dn.drivenow.R

class PinDotsView : FrameLayout {

    /**
     * Solid drawable for entered digits, while unfilledResource is the outline used for the
     * remaining dots.
     */
    @DrawableRes
    private val filledResource = R.drawable.pin_dot_solid
    @DrawableRes
    private val unfilledResource = R.drawable.pin_dot_stroke

    /**
     * Always 4, the length of the list that getDots builds.
     */
    val dotsSize: Int
        get() = getDots().size

    /**
     * Assigned in every constructor, since a val without an initializer must be set on each
     * constructor path.
     */
    private val pinDotOne: ImageView
    private val pinDotTwo: ImageView
    private val pinDotThree: ImageView
    private val pinDotFour: ImageView

    /**
     * Loaded on first use and then reused, so its listener is attached only once.
     */
    private val shakeAndResetAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.shake_left_right).apply {
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    setAnimationPlaying(true)

                    // Only the counter is zeroed here. filledSize reads 0 during the shake while
                    // the dots still look filled, until onAnimationEnd redraws them.
                    filledCount = 0
                }

                override fun onAnimationRepeat(animation: Animation) = Unit

                override fun onAnimationEnd(animation: Animation) {
                    filledSize = 0

                    setAnimationPlaying(false)
                }
            })

        }
    }

    private var filledCount: Int = 0

    /** The number of filled dots; setting it fills that many dots. */
    var filledSize: Int
        get() = filledCount
        set(size) {
            // The counter is rebuilt from the dots actually filled, so a size above 4 leaves it at
            // 4 and a negative size leaves it at 0. For example, size 2 fills dots one and two and
            // gives 2.
            filledCount = 0

            getDots()
                .forEachIndexed { index, imageView ->

                    val isFilled = index < size

                    imageView.setImageResource(
                            when (isFilled) {
                                true -> filledResource
                                false -> unfilledResource
                            }
                    )

                    if(isFilled){
                        filledCount++
                    }
                }
        }

    /**
     * True from the start to the end of the shake animation, and changed only by that animation's
     * listener.
     */
    var isAnimationPlaying = false
        private set

    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_pin_dots_view, this, true)

        pinDotOne = findViewById(R.id.pin_dot_one)
        pinDotTwo = findViewById(R.id.pin_dot_two)
        pinDotThree = findViewById(R.id.pin_dot_three)
        pinDotFour = findViewById(R.id.pin_dot_four)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_pin_dots_view, this, true)

        pinDotOne = findViewById(R.id.pin_dot_one)
        pinDotTwo = findViewById(R.id.pin_dot_two)
        pinDotThree = findViewById(R.id.pin_dot_three)
        pinDotFour = findViewById(R.id.pin_dot_four)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_pin_dots_view, this, true)

        pinDotOne = findViewById(R.id.pin_dot_one)
        pinDotTwo = findViewById(R.id.pin_dot_two)
        pinDotThree = findViewById(R.id.pin_dot_three)
        pinDotFour = findViewById(R.id.pin_dot_four)
    }

    /**
     * A state that is not a SavedState goes to the superclass unchanged. A SavedState sets
     * filledSize, which redraws the dots.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        val savedState = state as? SavedState
        super.onRestoreInstanceState(savedState?.superState ?: state)

        savedState?.restoreState(this)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        return SavedState(superState, this)
    }

    private fun setAnimationPlaying(playing: Boolean) {
        isAnimationPlaying = playing
    }

    private fun getDots(): List<ImageView> {
        return arrayListOf(
                pinDotOne,
                pinDotTwo,
                pinDotThree,
                pinDotFour
        )
    }

    fun playShakeAndResetAnimation() {
        // Cancels any animation running on this view so the shake starts from its beginning.
        clearAnimation()
        startAnimation(shakeAndResetAnimation)
    }

    /**
     * Holds only the filled count, written after the superclass state and read back in the same
     * order. A state saved mid-shake holds 0.
     */
    private class SavedState : BaseSavedState {

        private val filledSize: Int

        constructor(superState: Parcelable, view: PinDotsView) : super(superState) {
            this.filledSize = view.filledSize
        }

        constructor(parcel: Parcel) : super(parcel) {
            this.filledSize = parcel.readInt()
        }

        fun restoreState(view: PinDotsView) {
            view.filledSize = filledSize
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)

            parcel.writeInt(filledSize)
        }

        /**
         * Named CREATOR so the companion becomes the static field that Parcelable unmarshalling
         * looks up.
         */
        companion object CREATOR: Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }

        }
    }
}
