/*
 * Shows a PIN keypad inside a collapsible-toolbar screen. It forwards key presses and menu choices
 * to a PinEntryPresenter, and the presenter calls back through the PinEntryView methods to update
 * the dots and the keyboard. onCreate gets the presenter and any restored digits from
 * PinEntryPlugin. onViewCreated then wires the menu and keyboard and starts the presenter, and
 * onDestroyView stops it. Menu items use the MenuOptionType ordinal as their id, and
 * onMenuOptionsClick maps that id back to the type.
 */
package com.dn.drivenow.plugin.pinentry

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import com.dn.drivenow.DnApplication
import com.dn.drivenow.R
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment
import com.dn.drivenow.util.isFingerprintSupported
import com.dn.drivenow.viewkit.PinDotsView
import com.dn.drivenow.viewkit.PinKeyboardView
import com.dn.drivenow.viewkit.setVisibility

class PinEntryFragment : CollapsibleToolbarWithStickyHeaderFragment(), PinEntryView {

    lateinit var pinEntryPresenter: PinEntryPresenter

    override fun getPresenter(): PinEntryPresenter = pinEntryPresenter

    override fun getViewTrackingName(): String = "/pin_entry"

    override fun getContentResourceId(): Int = R.layout.fragment_pin_entry

    override fun getExpandedTitle(): String = getString(R.string.pin_entry_title_text)

    override fun getExpandedSubTitle(): String = getString(R.string.pin_entry_subtitle_text)

    override fun shouldApplyFilter(headerRatio: Float): Boolean = false

    override fun getToolbarIconsLayoutResourceId(): Int = R.layout.frgament_pin_entry_toolbar_icon

    override fun getBackButtonResourceId(): Int = R.drawable.ic_navigation_close_black

    override fun isToolbarDropShadowEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit pinEntryPresenter is assigned
        // before anything reads it; reading it unassigned would throw.
        PinEntryPlugin.injectWith(this, savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the presenter's entered digits so injectWith can restore them after recreation.
        PinEntryPlugin.saveWith(this, outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disableHeaderScroll()
        initMenuOptions()
        initPinKeyboard()
        // The presenter starts only after the menu and keyboard listeners are attached, so no
        // input reaches it before it has this view.
        presenter.start(this)
    }

    override fun onResume() {
        // Asks the presenter to close the section if a success is pending, and does so before
        // super.onResume.
        presenter.closeSectionIfPendingSuccess()
        super.onResume()
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    override fun setKeyboardEnabled(enabled: Boolean) {
        requireView().findViewById<PinKeyboardView>(R.id.pinKeyboard).isEnabled = enabled
    }

    override fun setPinDotsLength(length: Int) {
        requireView().findViewById<PinDotsView>(R.id.pinDots).filledSize = length
        // The delete key shows only while at least one digit is entered: length 0 hides it, length
        // 1 or more shows it.
        requireView().findViewById<PinKeyboardView>(R.id.pinKeyboard).animateKeyVisibility(PinKeyboardView.Key.DELETE, length > 0)
    }

    override fun resetPinDotsLength() {
        // The dots clear through a shake animation, and the delete key hides because no digits
        // remain.
        requireView().findViewById<PinDotsView>(R.id.pinDots).playShakeAndResetAnimation()
        requireView().findViewById<PinKeyboardView>(R.id.pinKeyboard).animateKeyVisibility(PinKeyboardView.Key.DELETE, false)
    }

    fun initMenuOptions() {
        // A null context counts as no fingerprint support. The overflow button shows only with
        // fingerprint support; otherwise the forgot-PIN button shows directly.
        val isFingerprintEnabled = context?.isFingerprintSupported ?: false
        requireView().findViewById<ImageButton>(R.id.pinEntryMoreOptions).setVisibility(isFingerprintEnabled)
        requireView().findViewById<TextView>(R.id.pinEntryForgotPinButton).setVisibility(!isFingerprintEnabled)
        requireView().findViewById<ImageButton>(R.id.pinEntryMoreOptions).setOnClickListener { showMenuOptions() }
        requireView().findViewById<TextView>(R.id.pinEntryForgotPinButton).setOnClickListener { presenter.forgotPinClicked() }
    }

    fun showMenuOptions() {
        val menu = PopupMenu(context, requireView().findViewById<ImageButton>(R.id.pinEntryMoreOptions))

        // Fingerprint items are added only when a context exists and reports support. The disable
        // item also needs a customer PIN, and forgot-PIN is always added.
        context?.isFingerprintSupported?.let { isFingerprintSupported ->
            if (isFingerprintSupported) {
                menu.addMenuOptionItem(MenuOptionType.USE_FINGERPRINT)

                if (DnApplication.hasCustomerPin())
                    menu.addMenuOptionItem(MenuOptionType.DISABLE_FINGERPRINT)
            }
        }

        menu.addMenuOptionItem(MenuOptionType.FORGOT_PIN)

        menu.setOnMenuItemClickListener { item -> onMenuOptionsClick(item.itemId) }

        menu.show()
    }

    fun onMenuOptionsClick(itemId: Int?) = itemId?.let {
        // The item id is the ordinal set in addMenuOptionItem, so values()[id] recovers the type;
        // for example, id 2 gives FORGOT_PIN. It returns true once handled and false for a null
        // id.
        when (MenuOptionType.values()[it]) {
            MenuOptionType.FORGOT_PIN -> presenter.forgotPinClicked()
            MenuOptionType.USE_FINGERPRINT -> presenter.useFingerprintClicked()
            MenuOptionType.DISABLE_FINGERPRINT -> presenter.disableFingerprintClicked()
        }
        true
    } ?: false

    fun PopupMenu.addMenuOptionItem(type: MenuOptionType) {
        val option = when (type) {
            MenuOptionType.FORGOT_PIN -> getString(R.string.pin_entry_forgot_pin_action_text)
            MenuOptionType.USE_FINGERPRINT -> getString(R.string.dialog_fingerprint_authentication_activate_id_title_text)
            MenuOptionType.DISABLE_FINGERPRINT -> getString(R.string.pin_entry_disable_fingerprint_action_text)
        }
        // The ordinal serves as both the item id and the sort order, so items appear in enum
        // order.
        addMenuOptionItem(type.ordinal, option)
    }

    fun PopupMenu.addMenuOptionItem(itemId: Int, title: CharSequence) {
        menu.add(0, itemId, itemId, title)
    }

    fun initPinKeyboard() {
        // Reads the letter-spacing dimension as a raw float through TypedValue, with resource
        // references resolved.
        val letterSpacing = resources.let { res -> TypedValue().apply { res.getValue(R.dimen.DN_Button_letterSpacing, this, true) }.float }

        requireView().findViewById<PinKeyboardView>(R.id.pinKeyboard).setKeysFont(getString(R.string.font_path_regular), getString(R.string.font_path_light), letterSpacing)
        requireView().findViewById<PinKeyboardView>(R.id.pinKeyboard).setOnKeyClickListener { key ->
            // Key presses are ignored while the pin dots animation is running
            presenter.takeUnless { isAdded && requireView().findViewById<PinDotsView>(R.id.pinDots).isAnimationPlaying }
                    ?.onKeyEntered(key)
        }
    }

    /**
     * Ordinals act as menu item ids, so reordering these constants changes both the ids and the
     * menu order.
     */
    enum class MenuOptionType {
        USE_FINGERPRINT, DISABLE_FINGERPRINT, FORGOT_PIN
    }
}
