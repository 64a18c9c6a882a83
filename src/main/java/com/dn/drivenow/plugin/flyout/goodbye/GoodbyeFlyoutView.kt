/*
 * Lists what the goodbye presenter and its step strategies need from the flyout: setting the title
 * and image, filling and scrolling the car list, GIF, confetti, and entry and exit animations that
 * report when they end.
 */
package com.dn.drivenow.plugin.flyout.goodbye

import com.dn.drivenow.plugin.flyout.base.BottomFlyoutView
import com.dn.drivenow.plugin.views.lists.genericlistitem.GenericListItem

interface GoodbyeFlyoutView : BottomFlyoutView {
    fun showReplayButton()

    fun setTitle(title: String)

    fun setImageViewContent(resId: Int)

    fun startCarsAnimation(onFinished: () -> Unit)

    fun setCarItemList(list: List<GenericListItem>)

    fun toggleGifAnimation(start: Boolean, onEnd : (() -> Unit)? = null)

    fun launchConfetti()

    fun startAnimation(onEnd: () -> Unit)

    fun toggleCarsVisibility(visible: Boolean)

    fun hideContent(onExit: () -> Unit)
}
