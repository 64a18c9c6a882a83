/*
 * Base for bottom flyouts that show one greeting text and one action button, with subclasses
 * supplying both string resources. The presenter must be assigned to the lateinit field before the
 * view is created. onViewCreated starts the presenter with this fragment as its view before wiring
 * the button, and onDestroyView stops it before the base class tears the view down. Button clicks
 * go to the presenter, which can switch the button to its loading state through
 * setActionButtonLoading.
 */
package com.dn.drivenow.plugin.suggestedaction

import android.os.Bundle
import android.view.View
import com.dn.drivenow.R
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutFragment
import com.dn.drivenow.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_suggested_action_flyout_content.*

abstract class SuggestedActionFlyoutFragment : BottomFlyoutFragment(), SuggestedActionFlyoutView {

    lateinit var presenter: SuggestedActionFlyoutPresenter

    private fun initViewComponents() {
        // text
        bottomFlyoutGreeting.text = resources.getString(flyoutTextResId())
        // button
        actionButton.text = resources.getString(actionTextResId())
        actionButton.setOnClickListener {
            presenter.onActionClicked()
        }
    }

    override fun onDestroyView() {
        presenter.stop()
        super.onDestroyView()
    }

    // Returns 0 for the actions layout, because the action button comes from the content layout
    // instead.
    override fun getActionsLayoutResourceId() = 0

    override fun getContentLayoutResourceId() = R.layout.fragment_suggested_action_flyout_content

    abstract protected fun actionTextResId(): Int

    abstract protected fun flyoutTextResId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start(this)
        initViewComponents()
    }

    // Passes opposite flags to the progress bar and the button, so the two always switch together.
    override fun setActionButtonLoading(isLoading : Boolean) {
        ViewUtils.setViewInvisibility(actionButtonProgressBar, isLoading)
        ViewUtils.setViewInvisibility(actionButton, !isLoading)
    }
}
