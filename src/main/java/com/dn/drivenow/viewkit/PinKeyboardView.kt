/*
 * A PIN keypad view that inflates its layout, wraps each of the eleven key views in a holder and
 * forwards taps on a key to one optional listener. It fades single keys in or out and records each
 * key's visibility in a flag. That flag is saved and restored across instance state by enum
 * ordinal. Property initializers and init blocks run in declaration order, so the layout is
 * inflated before the keys list looks up its views, and click listeners are bound only after that
 * list exists.
 */
package com.dn.drivenow.viewkit

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.dn.drivenow.R

class PinKeyboardView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * The nullable fields decide which child views a holder looks up: only DELETE has no number and
   * an image, and ONE, ZERO and DELETE carry no letters.
   */
  enum class Key(val number: Int?, val letters: String?, @DrawableRes val imageResId: Int?) {
    ONE(1, null, null),
    TWO(2, "ABC", null),
    THREE(3, "DEF", null),
    FOUR(4, "GHI", null),
    FIVE(5, "JKL", null),
    SIX(6, "MNO", null),
    SEVEN(7, "PQRS", null),
    EIGHT(8, "TUV", null),
    NINE(9, "WXYZ", null),
    ZERO(0, null, null),
    DELETE(null, null, R.drawable.ic_pin_key_delete);
  }

  /**
   * The isVisible flag is the state that animateKeyVisibility compares against and that SavedState
   * stores.
   */
  class PinKeyViewHolder(val key: Key, val root: View) {
    val content: LinearLayout
    val number: TextView?
    val letters: TextView?
    val image: ImageView?
    var isVisible: Boolean

    init {
      content = root.findViewById(R.id.pin_key_content_layout)
      // Number and letters views are looked up only when the key has a number, so both stay null
      // for DELETE.
      number = if (key.number != null) root.findViewById(R.id.pin_key_number) else null
      // Every number key has a letters label; it stays empty where the key has no letters.
      letters = if (key.number != null) root.findViewById(R.id.pin_key_letters) else null
      image = if (key.imageResId != null) root.findViewById(R.id.pin_key_image) else null
      // Starts from the root's current visibility, so a root that is INVISIBLE or GONE in the
      // layout counts as hidden.
      isVisible = root.isVisible()
      number?.text = key.number?.toString()
      letters?.text = key.letters ?: ""
      image?.setImageResource(key.imageResId ?: 0)
    }
  }

  companion object {
      const val ANIMATION_DURATION: Long = 200
  }

  /**
   * Must run before the keys initializer below, otherwise its findViewById calls would find no
   * buttons.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.layout_pin_keyboard_view, this, true)
  }


  class SavedState : BaseSavedState {
    private val visibleKeys: SparseBooleanArray

    constructor(superState: Parcelable, view: PinKeyboardView) : super(superState) {
      visibleKeys = SparseBooleanArray()
      // The keys list follows enum order, so the ordinals arrive in ascending order, which suits
      // SparseBooleanArray.append.
      view.keys.forEach { holder ->
        visibleKeys.append(holder.key.ordinal, holder.isVisible)
      }
    }

    constructor(parcel: Parcel) : super(parcel) {
      visibleKeys = parcel.readSparseBooleanArray()!!
    }

    /**
     * An ordinal that is absent from the saved array reads as false, so that key is hidden.
     * Visibility is applied at once, without animation.
     */
    fun restoreState(view: PinKeyboardView) {
      view.keys.forEach { holder ->
        holder.isVisible = this.visibleKeys[holder.key.ordinal]
        holder.root.setInvisible(!holder.isVisible)
      }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      super.writeToParcel(dest, flags)
      dest.writeSparseBooleanArray(visibleKeys)
    }

    /**
     * The Parcelable framework uses this to rebuild the state from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<SavedState> {
      override fun createFromParcel(parcel: Parcel): SavedState {
        return SavedState(parcel)
      }

      override fun newArray(size: Int): Array<SavedState?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * The list order matches the enum order, which SavedState relies on when it walks the keys.
   */
  val keys = listOf(
    PinKeyViewHolder(Key.ONE, findViewById(R.id.pin_button_one)),
    PinKeyViewHolder(Key.TWO, findViewById(R.id.pin_button_two)),
    PinKeyViewHolder(Key.THREE, findViewById(R.id.pin_button_three)),
    PinKeyViewHolder(Key.FOUR, findViewById(R.id.pin_button_four)),
    PinKeyViewHolder(Key.FIVE, findViewById(R.id.pin_button_five)),
    PinKeyViewHolder(Key.SIX, findViewById(R.id.pin_button_six)),
    PinKeyViewHolder(Key.SEVEN, findViewById(R.id.pin_button_seven)),
    PinKeyViewHolder(Key.EIGHT, findViewById(R.id.pin_button_eight)),
    PinKeyViewHolder(Key.NINE, findViewById(R.id.pin_button_nine)),
    PinKeyViewHolder(Key.ZERO, findViewById(R.id.pin_button_zero)),
    PinKeyViewHolder(Key.DELETE, findViewById(R.id.pin_button_delete))
  )

  /**
   * While this is null, taps on keys do nothing.
   */
  private var onKeyClickListener: ((Key) -> Unit)? = null

  fun setOnKeyClickListener(listener: ((Key) -> Unit)?) {
    onKeyClickListener = listener
  }

  /**
   * The listener field is read at tap time, so setting it later takes effect without rebinding.
   * Taps are taken on each key's content layout, not on its root.
   */
  init {
    keys.forEach { holder ->
      holder.content.setOnClickListener { onKeyClickListener?.invoke(holder.key) }
    }
  }

  /**
   * Wraps the superclass state together with every key's visibility flag.
   */
  override fun onSaveInstanceState(): Parcelable? {
    return SavedState(super.onSaveInstanceState()!!, this)
  }

  override fun onRestoreInstanceState(state: Parcelable?) {
    // Any other state type is passed on unchanged to super, and key visibility is left untouched.
    val savedState = state as? SavedState
    super.onRestoreInstanceState(savedState?.superState ?: state)
    savedState?.restoreState(this)
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    // Enabling the content layouts matters because they carry the click listeners.
    keys.forEach { it.content.isEnabled = enabled }
  }

  /**
   * Sets the font on keypad buttons.
   *
   * @param keypadNumbersFontPathInAssets
   * - Path in assets to the font used for keypad numbers.
   * @param keypadLettersFontPathInAssets
   * - Path in assets to the font used for the letters under keypad number
   * buttons.
   * @param keypadLettersLetterSpacing - Letter spacing of keypad letters,
   * in ems.
   */
  fun setKeysFont(
    keypadNumbersFontPathInAssets: String?,
    keypadLettersFontPathInAssets: String?,
    keypadLettersLetterSpacing: Float?
  ) {
    // Each font path is handled on its own; a null path leaves that label's typeface unchanged.
    // DELETE is skipped because its number view is null.
    keypadNumbersFontPathInAssets?.let { fontPath ->
      val font = Typeface.createFromAsset(context.assets, fontPath)
      if (font != null) {
        keys.forEach {
          it.number?.typeface = font
        }
      }
    }

    keypadLettersFontPathInAssets?.let { fontPath ->
      val font = Typeface.createFromAsset(context.assets, fontPath)
      if (font != null) {
        keys.forEach {
          it.letters?.typeface = font

          // Letter spacing is set only on API 21 and above, only when a letters font path is
          // given, and only for a non-null spacing.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && keypadLettersLetterSpacing != null) {
            it.letters?.letterSpacing = keypadLettersLetterSpacing
          }
        }
      }
    }
  }

  /**
   * Does nothing when the flag already matches, so repeated calls don't restart the fade. The flag
   * changes at once, not when the fade ends. For example, hiding waits 200 ms, fades alpha from 1
   * to 0 over 200 ms, then becomes INVISIBLE at about 400 ms.
   */
  fun animateKeyVisibility(key: Key, isVisible: Boolean) {
    keys.firstOrNull { it.key == key }?.let { holder ->
      if (holder.isVisible != isVisible) {
        holder.isVisible = isVisible

        val alphaStart = if (isVisible) 0f else 1f
        val alphaEnd = if (isVisible) 1f else 0f

        holder.root
          .animate()
          .alpha(alphaEnd)
          .setInterpolator(DecelerateInterpolator())
          .setDuration(ANIMATION_DURATION)
          .setStartDelay(ANIMATION_DURATION)
          .withStartAction {
            // Resetting alpha makes the fade start from the full start value whatever alpha the
            // view had. Showing makes the view VISIBLE before the fade so it can be seen.
            holder.root.alpha = alphaStart
            if (isVisible) {
              holder.root.setVisible(true)
            }
          }
          .withEndAction {
            if (!isVisible) {
              // INVISIBLE keeps the key's space in the layout, so the other keys don't shift.
              holder.root.setInvisible(true)
            }
          }
      }
    }
  }
}
