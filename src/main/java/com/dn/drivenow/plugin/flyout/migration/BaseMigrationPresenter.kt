/*
 * Shared presenter for the migration flyouts. It forwards title, subtitle and image animation
 * calls to the view. On dismiss it closes the view and then lets the subclass post its own hide
 * event.
 */
package com.dn.drivenow.plugin.flyout.migration

import com.dn.drivenow.event.lifecycle.AppStartedEvent
import com.dn.drivenow.event.lifecycle.AppStoppedEvent
import com.dn.drivenow.plugin.flyout.base.BottomFlyoutPresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Suppress("UNCHECKED_CAST")
abstract class BaseMigrationPresenter<T : BaseMigrationFlyoutView>(
) : BottomFlyoutPresenter<T>() {

    override fun dismiss() {
        (view as BaseMigrationFlyoutView).dismiss()
        // This runs after the view's dismiss, and each subclass posts its own toggle event with
        // show = false.
        postToggleDismissEvent()
    }

    /**
     * Delivery is on the main thread because the handler touches the GIF drawable, which animates
     * on app start and stops on app stop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AppStartedEvent) {
        (view as BaseMigrationFlyoutView).toggleImageAnimation(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: AppStoppedEvent) {
        (view as BaseMigrationFlyoutView).toggleImageAnimation(false)
    }

    fun setSubtitle(subtitle: String) {
        (view as BaseMigrationFlyoutView).setSubtitle(subtitle)
    }

    fun setTitle(title: String) {
        (view as BaseMigrationFlyoutView).setTitle(title)
    }

    override fun onBackPressed(): Boolean = false

    abstract fun postToggleDismissEvent()
}
