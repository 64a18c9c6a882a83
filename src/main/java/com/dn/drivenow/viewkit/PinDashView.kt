/*
 * One digit cell of a pin entry: a text view for the digit plus a cursor view that blinks while it
 * is visible. PinDashesView creates these cells. It sets each cell's digit, turns the cursor on or
 * off and applies a text appearance.
 */
package com.dn.drivenow.viewkit

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import com.dn.drivenow.R
import kotlinx.android.synthetic.main.layout_pin_dash_view.view.*

/**
 * Internal view of the [PinDashesView]
 *
 * This view represent single digit section in the input pin screen
 * */
class PinDashView : FrameLayout {

    private lateinit var alphaAnimation: AlphaAnimation

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        initLayout()
        initAlphaAnimation()
    }

    private fun initLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_pin_dash_view, this, true)
    }

    // Fades from opaque to transparent in 400 ms and back again, repeating until cleared, so one
    // full blink takes 800 ms.
    private fun initAlphaAnimation() {
        alphaAnimation = AlphaAnimation(1f, 0f).apply {
            duration = 400L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
        }
    }

    fun setPin(pinText: String) {
        pinDashTextView.text = pinText
    }

    // Hiding also clears the animation, so the blink loop stops rather than running on a gone
    // view.
    fun setCursorVisibility(visible: Boolean) {
        pinDashCursorView.apply {
            if (visible) {
                setVisibility(View.VISIBLE)
                startAnimation(alphaAnimation)
            } else {
                setVisibility(View.GONE)
                clearAnimation()
            }
        }
    }

    // Null and 0 are skipped, so the layout's own text styling stays. PinDashesView passes null
    // when built without attributes and 0 when its textAppearance attribute is unset.
    fun setDashTextViewTextAppearance(textAppearanceRes: Int?) {
        if (textAppearanceRes != null && textAppearanceRes != 0) {
            TextViewCompat.setTextAppearance(pinDashTextView, textAppearanceRes)
        }
    }
}
