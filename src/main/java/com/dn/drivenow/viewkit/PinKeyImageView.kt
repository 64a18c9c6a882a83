/*
 * Inflates the pin key image layout directly into this frame, so the inflated views become its
 * children as soon as it is constructed.
 */
package com.dn.drivenow.viewkit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dn.drivenow.R

class PinKeyImageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  init {
    LayoutInflater.from(context).inflate(R.layout.layout_pin_key_image, this, true)
  }
}
