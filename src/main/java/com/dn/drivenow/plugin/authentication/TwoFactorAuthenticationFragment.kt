/*
 * Shows the two-factor authentication screen: a collapsible toolbar with a resend-code menu,
 * dashes for the entered code, and a PIN keyboard, all driven by an injected presenter.
 * TwoFactorAuthenticationPlugin handles injection in onCreate and state saving in
 * onSaveInstanceState. onViewCreated wires up the menu and keyboard and then starts the presenter.
 * The presenter takes key presses and sends code, keyboard and loading updates back through the
 * view methods, and onDestroyView stops it.
 */
package com.dn.drivenow.plugin.authentication

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.core.view.ViewCompat
import com.dn.drivenow.R
import com.dn.drivenow.model.TwoFactorAuthenticationResendType
import com.dn.drivenow.plugin.base.CollapsibleToolbarWithStickyHeaderFragment
import com.dn.drivenow.viewkit.PinKeyboardView
import kotlinx.android.synthetic.main.fragment_two_factor_authentication.view.*
import kotlinx.android.synthetic.main.layout_toolbar_two_factor_authentication.view.*

class TwoFactorAuthenticationFragment : CollapsibleToolbarWithStickyHeaderFragment(), TwoFactorAuthenticationView {
    companion object;
    // Must be assigned before getPresenter is first read, or access throws
    // UninitializedPropertyAccessException.
    lateinit var authenticationPresenter: TwoFactorAuthenticationPresenter
    // Non-null while the resend popup is showing; the dismiss listener resets it, which stops a
    // second tap from opening another popup.
    private var popupMenu: PopupMenu? = null

    override fun getBackButtonResourceId() = R.drawable.ic_navigation_close_black

    // view!! throws if this is called before onViewCreated or after the view is destroyed, as do
    // the other view methods here.
    override fun getCodeDashesCount() = view!!.pinDashesView.pinDashesCount

    override fun getContentResourceId() = R.layout.fragment_two_factor_authentication

    override fun getExpandedSubTitle() = presenter.getSubtitleText()

    override fun getExpandedTitle() = getString(R.string.two_factor_authentication_title_text)

    fun initMenuOptions() {
        view!!.resendCodeOptions.setOnClickListener {
            if (popupMenu == null) {
                showMenuOptions()
            }
        }
    }

    fun initPinKeyboard() {
        val value = TypedValue()
        resources.getValue(R.dimen.DN_Button_letterSpacing, value, true)
        view!!.pinKeyboard.setKeysFont(getString(R.string.font_path_regular),
                                       getString(R.string.font_path_light), value.float)
        view!!.pinKeyboard.setOnKeyClickListener {
            presenter.onKeyEntered(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so it comes ahead of the base class's own creation
        // work.
        with(TwoFactorAuthenticationPlugin) { injectWith(savedInstanceState) }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        // Stops the presenter while the view still exists, since the view methods dereference
        // view!!.
        presenter.stop()
        super.onDestroyView()
    }

    fun onMenuOptionsClick(itemId: Int): Boolean {
        // Item ids are enum ordinals, so id 0 maps back to the first resend type; an unknown id
        // returns false.
        TwoFactorAuthenticationResendType.values().getOrNull(itemId)?.let {
            presenter.resendActionClicked(it)
            return true
        }
        return false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(TwoFactorAuthenticationPlugin) { saveWith(outState) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Raise the fragment above the views beneath it
        ViewCompat.setTranslationZ(view, 101f)
        disableHeaderScroll()
        initMenuOptions()
        initPinKeyboard()
        // Started last, after the menu and keyboard listeners are in place.
        presenter.start(this)
    }

    override fun shouldApplyFilter(alpha: Float) = false

    override fun setCode(code: List<Int>) {
        view!!.pinDashesView.setPinCode(code)
        // The delete key is shown only once at least one digit has been entered.
        view!!.pinKeyboard.animateKeyVisibility(PinKeyboardView.Key.DELETE, code.isNotEmpty())
    }

    override fun setKeyboardEnabled(enabled: Boolean) {
        view!!.pinKeyboard.isEnabled = enabled
    }

    override fun setMenuLoading(loading: Boolean) {
        val visibility = if (loading) View.VISIBLE else View.GONE
        // While loading, the spinner shows and the resend button is dimmed to 0.1 alpha and
        // disabled.
        val alpha = if (loading) 0.1f else 1f
        view!!.resendCodeOptionsProgress.visibility = visibility
        view!!.resendCodeOptions.apply {
            setAlpha(alpha)
            isEnabled = !loading
        }
    }

    override fun getToolbarIconsLayoutResourceId() = R.layout.layout_toolbar_two_factor_authentication

    fun showMenuOptions() {
        popupMenu = PopupMenu(context, view!!.resendCodeOptions).apply {
            TwoFactorAuthenticationResendType.values().forEach {
                // The ordinal serves as both item id and sort order, which is what
                // onMenuOptionsClick relies on.
                menu?.add(Menu.NONE, it.ordinal, it.ordinal, it.menuActionTitleResId)
            }
            setOnDismissListener { popupMenu = null }
            setOnMenuItemClickListener { onMenuOptionsClick(it.itemId) }
            show()
        }
    }

    override fun getViewTrackingName() = "/two_factor_authentication"

    override fun getPresenter() = authenticationPresenter

    override fun isToolbarDropShadowEnabled() = false
}
